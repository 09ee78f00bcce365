/*
 * Carries a Header2 as field 1 and an empty body as field 2, and writes each one only when it is
 * non-null. The body discards everything inside it when parsed and has an encoded length of 0, so
 * a present body adds just two bytes: its tag and a zero length.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Envelope3 extends MessageNano {
    public Header2 header = null;
    public Empty body = null;

    /**
     * Overrides only mergeFrom. Size and writeTo come from MessageNano, which produce nothing for
     * it.
     */
    public static final class Empty extends MessageNano {
        public Empty() {
            this.cachedSize = -1;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            // Reads and discards each field until tag 0 (the end of input or of the length limit)
            // or an end-group tag, on which parseUnknownField returns false.
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                if (tag == 0)
                    break;
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }
    }

    public Envelope3() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

        // For example, a 6-byte header plus a present body costs (1 + 1 + 6) + (1 + 1 + 0) = 10
        // bytes.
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
                    // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type. An
                    // existing header is kept, so a second field 1 merges into it.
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
                    // Unknown tags are skipped and parsing continues. A false return marks an
                    // end-group tag and ends the parse.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The null checks here must match computeSerializedSize, so that a parent's length prefix
        // fits these bytes.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
