/*
 * Wraps a LiquidationDetail two levels deep: the envelope holds a Header3 as field 1 and a Holder
 * as field 2, and the Holder carries the detail as its only field, number 1. Each level writes a
 * tag and a length before its contents, so the sizes nest. For example, a 5-byte detail makes the
 * Holder 1 + 1 + 5 = 7 bytes and adds 1 + 1 + 7 = 9 to the envelope. Parsing reuses any instance
 * already present, so repeated fields merge.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PayloadEnvelope extends MessageNano {
    public Header3 header = null;
    public Holder body = null;

    /**
     * A null payload encodes the Holder as zero bytes, yet a non-null Holder still costs the
     * envelope two bytes of tag and length.
     */
    public static final class Holder extends MessageNano {
        public LiquidationDetail payload = null;

        public Holder() {
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = 0;

            if (this.payload != null) {
                computeSerializedSize = 0
                        + CodedOutputByteBufferNano.computeMessageSize(1, this.payload);
            }
            return computeSerializedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            // Reads until tag 0, which the input returns at the end of the Holder's length-bounded
            // span. Tag 10 is field 1, length-delimited.
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    case 10:
                        if (this.payload == null) {
                            this.payload = new LiquidationDetail();
                        }
                        codedInputByteBufferNano.readMessage(this.payload);
                        break;
                    default:
                        // Other fields are skipped; an end-group tag makes parseUnknownField
                        // return false and ends the parse.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (this.payload != null) {
                codedOutputByteBufferNano.writeMessage(1, this.payload);
            }
        }
    }

    public PayloadEnvelope() {
        // -1 means the size is not cached yet, so the first size query computes it.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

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
                    // When field 1 repeats, a header already present is merged into, not replaced.
                    if (this.header == null) {
                        this.header = new Header3();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                    break;
                case 18:
                    if (this.body == null) {
                        this.body = new Holder();
                    }
                    // readMessage bounds the input to the Holder's length prefix before calling
                    // its mergeFrom.
                    codedInputByteBufferNano.readMessage(this.body);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Mirrors computeSerializedSize's null checks, so the length prefix a parent writes fits
        // these bytes.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
