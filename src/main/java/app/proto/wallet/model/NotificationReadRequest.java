/*
 * Pairs a Footer message in field 1 with a nested Label, which holds one string in its own field
 * 1, and converts both levels to and from the protobuf wire format. The outer mergeFrom creates
 * the Footer or Label when its tag first appears and passes the bytes to readMessage, which runs
 * the Label's own mergeFrom. On both levels, null messages and empty strings are left off the
 * wire, so size and write agree.
 */
package app.proto.wallet.model;

import app.proto.Footer;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23015: the request header in field 1 and, in field 2, the label naming the notification.
 */
public final class NotificationReadRequest extends MessageNano {

    /**
     * The notification id as text, field 1.
     */
    public static final class Label extends MessageNano {
        public String text;

        public Label() {
            text = "";
            // -1 means no size has been computed yet.
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            // An empty text is not written, so a decoded Label with no field 1 and one holding ""
            // look the same. "42" costs 1 + 1 + 2 = 4 bytes.
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag 10 is field 1, length-delimited. A second one replaces the text.
                    case 10: {
                        text = input.readString();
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
            if (!text.equals("")) {
                output.writeString(1, text);
            }
        }
    }

    public Footer header;
    public Label details;

    public NotificationReadRequest() {
        header = null;
        details = null;
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, details);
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
                    // Reused if present, so repeated field-2 entries merge into the same Label.
                    if (details == null) {
                        details = new Label();
                    }
                    input.readMessage(details);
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

    /**
     * Keeps the conditions and order of computeSerializedSize so the written bytes match the
     * computed size.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (details != null) {
            output.writeMessage(2, details);
        }
    }
}
