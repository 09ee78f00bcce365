/*
 * Defines a protobuf-nano message with an optional Footer in field 1, held in the field named
 * header, and an optional Label in field 2 that carries a single string. writeTo writes each
 * non-null submessage with a length prefix taken from its computeSerializedSize, and mergeFrom
 * reads them back by tag, reusing instances it already holds so that later occurrences merge into
 * earlier ones.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Request2 extends MessageNano {

    public static final class Label extends MessageNano {

        public String text = "";

        public Label() {
            // A cachedSize of -1 means no size is cached yet, so getSerializedSize will run
            // computeSerializedSize.
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // An empty text is neither counted nor written, so parsing empty output yields the
            // same default value.
            if (!text.equals(""))
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case    0: return this;
                    // Tag 10 is field 1, length-delimited; tag 0 marks the end of input, and
                    // unknown fields are skipped until parseUnknownField returns false.
                    case   10: text = input.readString(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!text.equals(""))
                output.writeString(1, text);
        }

    }

    /**
     * Null marks an absent field; both the size computation and writeTo skip null fields.
     */
    public Footer header  = null;
    public Label  details = null;

    public Request2() {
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
                    // Reused when already set, so a repeated field 1 merges into the existing
                    // Footer.
                    if (header == null) header = new Footer();
                    input.readMessage(header); break;
                case   18:
                    if (details == null) details = new Label();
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
