/*
 * Combines a Header2 (field 1) with an empty body (field 2), and writes each only when non-null.
 * Parsing fills or merges the header and skips anything inside the body. A present body costs two
 * bytes: its tag and a zero length.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Record extends MessageNano {
    public Header2 header = null;
    public Empty body = null;

    /**
     * Has no fields and keeps MessageNano's size and write, which produce no bytes.
     */
    public static final class Empty extends MessageNano {
        public Empty() {
            this.cachedSize = -1;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            // Skips each field and keeps nothing. It stops on tag 0 at the end of the bounded
            // input, or on an end-group tag, for which parseUnknownField returns false.
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                if (tag == 0)
                    break;
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }
    }

    public Record() {
        // -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

        // For example, a 1-byte header with a body totals (1 + 1 + 1) + (1 + 1 + 0) = 5 bytes.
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
                    // Tags 10 and 18 are fields 1 and 2, length-delimited. A present header is
                    // merged into, not replaced.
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
                    // Unknown tags are skipped. A false return signals an end-group tag and ends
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
        // Null checks here match computeSerializedSize, so a parent's length prefix is right.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
