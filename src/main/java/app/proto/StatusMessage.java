/*
 * Defines a protocol buffer nano message that pairs a session header with a single status string.
 * Sizing and writing omit null messages and empty strings under the same checks. Parsing reads
 * tags until end of input, merging into existing nested objects and skipping unknown fields.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Top-level message with session as field 1 and payload as field 2, each skipped when null.
 */
public final class StatusMessage extends MessageNano {
    public Header2 session = null;
    public StatusText payload = null;

    public StatusMessage() {
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int serializedSize = 0;
        if (this.session != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.session);
        }
        if (this.payload != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.payload);
        }
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // 10 is field 1 with wire type 2; an existing session object is reused, so
                    // repeated occurrences merge into it.
                    if (this.session == null) this.session = new Header2();
                    input.readMessage(this.session);
                    break;
                case 18:
                    if (this.payload == null) this.payload = new StatusText();
                    input.readMessage(this.payload);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.session != null) {
            output.writeMessage(1, this.session);
        }
        if (this.payload != null) {
            output.writeMessage(2, this.payload);
        }
    }

    /**
     * Single-field message whose message string is field 1.
     */
    public static final class StatusText extends MessageNano {
        public String message = "";

        public StatusText() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int serializedSize = 0;
            // message must not be null; when empty it is left out, and the size stays 0.
            if (!this.message.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.message);
            }
            return serializedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A later occurrence of field 1 replaces the earlier string.
                        this.message = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // The condition matches computeSerializedSize, so the written bytes agree with the
            // cached size.
            if (!this.message.equals("")) {
                output.writeString(1, this.message);
            }
        }
    }
}
