/*
 * Defines a protocol buffer nano request that pairs a session header with a text payload. Both
 * messages size and write only non-default values, and parse by tag, skipping unknown fields. A
 * repeated payload field merges into the existing payload object.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Top-level message with session as field 1 and payload as field 2; null means the field is
 * absent.
 */
public final class Query extends MessageNano {
    public Header2 session = null;
    public QueryText payload = null;

    public Query() {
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
                    if (this.session == null) this.session = new Header2();
                    input.readMessage(this.session);
                    break;
                case 18:
                    // 18 is field 2 with wire type 2; an existing payload is reused, so its text
                    // is overwritten in place.
                    if (this.payload == null) this.payload = new QueryText();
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
     * Single-field message whose text is field 1.
     */
    public static final class QueryText extends MessageNano {
        public String text = "";

        public QueryText() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int serializedSize = 0;
            // text must not be null; an empty text adds nothing and is not written, so the payload
            // encodes to zero bytes.
            if (!this.text.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.text);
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
                        // A later occurrence of field 1 overwrites the earlier text.
                        this.text = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
        }
    }
}
