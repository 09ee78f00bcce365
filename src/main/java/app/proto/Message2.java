/*
 * Holds a Header2 as field 1 and an empty body as field 2, and encodes each one only when
 * non-null. The body reads by skipping all it contains and writes as tag 18 plus a zero length,
 * two bytes in all.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Message2 extends MessageNano {
    public Header2 header = null;
    public Empty body = null;

    /**
     * Overrides only mergeFrom. The MessageNano defaults it keeps for size and writing emit
     * nothing.
     */
    public static final class Empty extends MessageNano {
        public Empty() {
            this.cachedSize = -1;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            // Discards fields until tag 0 marks the end of the bounded input, or until
            // parseUnknownField returns false on an end-group tag.
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                if (tag == 0)
                    break;
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }
    }

    public Message2() {
        // -1 means the size has not been computed yet.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

        // For example, a 2-byte header with a body gives (1 + 1 + 2) + (1 + 1 + 0) = 6 bytes.
        if (this.header != null) {
            computeSerializedSize = 0
                    + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return computeSerializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
            throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 10:
                    // A header already present is merged into. Tags 10 and 18 are fields 1 and 2,
                    // length-delimited.
                    if (this.header == null) {
                        this.header = new Header2();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                    break;
                case 18:
                    if (this.body == null) {
                        this.body = new Empty();
                    }
                    codedInputByteBufferNano.readMessage(this.body);
                    break;
                default:
                    // Other tags are skipped; a false return means an end-group tag and ends
                    // parsing.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Null checks match computeSerializedSize, keeping a parent's length prefix accurate.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
