/*
 * Defines a protocol buffer nano message that pairs a session header with a metadata body. The
 * metadata holds an integer code, two strings and a flag. Sizing and writing skip default values
 * under matching checks, and parsing merges nested messages into existing instances.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Top-level message with session as field 1 and body as field 2, both left out when null.
 */
public final class Packet extends MessageNano {
    public Header2 session = null;
    public Metadata body = null;

    public Packet() {
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int serializedSize = 0;
        if (this.session != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.session);
        }
        if (this.body != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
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
                    // A non-null session or body is reused, so a repeated field merges into it
                    // instead of replacing it.
                    if (this.session == null) this.session = new Header2();
                    input.readMessage(this.session);
                    break;
                case 18:
                    if (this.body == null) this.body = new Metadata();
                    input.readMessage(this.body);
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
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
    }

    /**
     * Nested message with an int32 code as field 1, strings as fields 2 and 3, and a bool as field
     * 4.
     */
    public static final class Metadata extends MessageNano {
        public int code = 0;
        public String name = "";
        public String detail = "";
        public boolean enabled = false;

        public Metadata() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int serializedSize = 0;
            // A code of 0 and a false flag are the defaults and are not written. A negative code
            // is encoded as a sign-extended ten-byte varint.
            if (this.code != 0) {
                serializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            if (!this.name.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.detail.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.detail);
            }
            if (this.enabled) {
                serializedSize += CodedOutputByteBufferNano.computeBoolSize(4, this.enabled);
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
                    // 8 is field 1 with wire type 0 (varint) and 32 is field 4 with wire type 0;
                    // the strings use wire type 2 (18 and 26).
                    case 8:
                        this.code = input.readInt32();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        this.detail = input.readString();
                        break;
                    case 32:
                        this.enabled = input.readBool();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.name.equals("")) {
                output.writeString(2, this.name);
            }
            if (!this.detail.equals("")) {
                output.writeString(3, this.detail);
            }
            // Because false is never written, a disabled flag and a missing flag read back the
            // same.
            if (this.enabled) {
                output.writeBool(4, this.enabled);
            }
        }
    }
}
