/*
 * Defines a protobuf-nano message holding an optional Footer in the field named header (field 1)
 * and an optional Info in field 2 with a string and an int32 level. Encoding goes through writeTo,
 * which writes each nested message with a length prefix taken from its computeSerializedSize, so
 * those two methods must check the same conditions. Decoding in mergeFrom reads fields by tag,
 * skips unknown ones and merges into submessages that are already set.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Response3 extends MessageNano {

    public static final class Info extends MessageNano {

        public String text  = "";
        public int    level = 0;

        public Info() {
            // Setting -1 leaves the size uncached until getSerializedSize first computes it.
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // Default values, an empty text and a zero level, are skipped here and in writeTo, and
            // they read back as the same defaults.
            if (!text.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            if (level != 0)
                size += CodedOutputByteBufferNano.computeInt32Size(2, level);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case    0: return this;
                    // Tag 10 is field 1, length-delimited, and tag 16 is field 2, varint; tag 0
                    // ends the message.
                    case   10: text  = input.readString(); break;
                    case   16: level = input.readInt32();  break;
                    default:
                        // Unknown fields are skipped; a false return, as on an end-group tag,
                        // stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!text.equals(""))
                output.writeString(1, text);
            if (level != 0)
                output.writeInt32(2, level);
        }

    }

    /**
     * Null means not present; null fields add nothing to the size and are not written.
     */
    public Footer header  = null;
    public Info   details = null;

    public Response3() {
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (details != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, details);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case    0: return this;
                case   10:
                    // A Footer already set is reused, so a second field 1 merges into it instead
                    // of replacing it.
                    if (header == null) header = new Footer();
                    input.readMessage(header); break;
                case   18:
                    if (details == null) details = new Info();
                    input.readMessage(details); break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (header != null)
            output.writeMessage(1, header);
        if (details != null)
            output.writeMessage(2, details);
    }

}
