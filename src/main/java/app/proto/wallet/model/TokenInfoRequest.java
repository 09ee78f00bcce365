/*
 * Pairs a Footer message in field 1 with a nested Body, which holds a single int in its own field
 * 1, and converts both levels to and from the protobuf wire format. The outer mergeFrom creates
 * each nested message when its tag first appears and passes the bytes to readMessage, which runs
 * that message's mergeFrom. Null messages and a zero id are left off the wire at each level.
 */
package app.proto.wallet.model;

import app.proto.Footer;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23050: the request header in field 1 and, in field 2, the body with the community id.
 */
public final class TokenInfoRequest extends MessageNano {

    /**
     * The id asked for, field 1.
     */
    public static final class Body extends MessageNano {
        public int id;

        public Body() {
            id = 0;
            // -1 leaves the size unknown until first asked for.
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            // A zero id is not written, so id 0 and no id decode the same. Id 5 costs 2 bytes, and
            // a negative id costs 11 (the tag plus a ten-byte sign-extended varint).
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 8 is field 1 as a varint.
                    case 8: {
                        id = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
        }
    }

    public Footer header;
    public Body body;

    public TokenInfoRequest() {
        header = null;
        body = null;
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    if (header == null) {
                        header = new Footer();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    // Body is created on the first field-2 entry and merged into on later ones.
                    if (body == null) {
                        body = new Body();
                    }
                    input.readMessage(body);
                    break;
                }
                default: {
                    // Skips unknown fields, and stops at an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Must match computeSerializedSize in conditions and order, because the bytes written have to
     * equal the computed size.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
