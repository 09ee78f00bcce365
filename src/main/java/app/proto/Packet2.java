/*
 * Encodes a Header2 as field 1 and a body with no fields as field 2, and skips either one when
 * null. On parse, the header is created or merged into while the body's contents are discarded. A
 * present body always writes exactly two bytes, its tag and a zero length.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Packet2 extends MessageNano {
    public Header2 header = null;
    public Empty body = null;

    /**
     * Declares no fields; size and writeTo are MessageNano's, which write nothing.
     */
    public static final class Empty extends MessageNano {
        public Empty() {
            this.cachedSize = -1;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            // Consumes fields one by one and keeps none. It stops at tag 0, the end of its span,
            // or at an end-group tag, where parseUnknownField returns false.
            int tag;
            do {
                tag = codedInputByteBufferNano.readTag();
                if (tag == 0)
                    break;
            } while (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag));
            return this;
        }
    }

    public Packet2() {
        // -1 leaves the size uncomputed until first needed.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

        // For example, a header of 10 bytes alone gives 1 + 1 + 10 = 12 bytes.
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
                    // 10 is field 1, length-delimited. An existing header is reused, so a repeated
                    // field 1 merges.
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
                    // Unknown fields are skipped. An end-group tag makes this return false and
                    // ends the parse.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Must stay in step with computeSerializedSize so length prefixes fit.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
