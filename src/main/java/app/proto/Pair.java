/*
 * Defines a wire message that pairs a Footer under field 1 with an Info under field 2, read and
 * written with the protobuf nano runtime. Info carries a name, an active flag and a description.
 * Both its size pass and its writer skip any value equal to its default, so an empty string or
 * false cannot be told apart from an absent field after a round trip. The outer message merges
 * nested parts into instances it already holds rather than replacing them.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Pair extends MessageNano {

    public static final class Info extends MessageNano {
        public String name;
        public boolean active;
        public String description;

        /**
         * The strings start empty rather than null, and the equals checks in the size and write
         * passes rely on that. Setting either one to null makes those calls throw
         * NullPointerException.
         */
        public Info() {
            name = "";
            active = false;
            description = "";
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (active) {
                // A true bool costs one tag byte plus one value byte, 2 in all, while false is
                // omitted entirely.
                size += CodedOutputByteBufferNano.computeBoolSize(2, active);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, description);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 10 is the field 1 string, 16 is the field 2 varint ((2 << 3) | 0), and
                    // 26 is the field 3 string. A repeated scalar tag overwrites the earlier
                    // value, so the last value read wins.
                    case 10: {
                        name = input.readString();
                        break;
                    }
                    case 16: {
                        active = input.readBool();
                        break;
                    }
                    case 26: {
                        description = input.readString();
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
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (active) {
                output.writeBool(2, active);
            }
            if (!description.equals("")) {
                output.writeString(3, description);
            }
        }
    }

    public Footer header;
    public Info body;

    public Pair() {
        super();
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
            final int tag = input.readTag();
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
                    if (body == null) {
                        body = new Info();
                    }
                    // Reading field 2 more than once merges each payload into the same Info, so
                    // later non-default values overwrite earlier ones field by field.
                    input.readMessage(body);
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
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
