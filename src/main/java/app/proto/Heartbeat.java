/*
 * Defines a wire message with a Header under field 1 and an empty Pulse under field 2, using the
 * protobuf nano runtime. mergeFrom reads tags until the input ends and merges each nested message
 * into any instance already present. writeTo and computeSerializedSize both emit a field only when
 * it is non-null, which keeps the length prefixes in step with the bytes.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Heartbeat extends MessageNano {

    /**
     * Holds no fields. Its mergeFrom discards each field it meets, and a false result from
     * parseUnknownField, such as at an end-group tag, stops reading early.
     */
    public static final class Pulse extends MessageNano {
        public Pulse() {
            cachedSize = -1;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }
    }

    public Header header;
    public Pulse body;

    public Heartbeat() {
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
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                // Tag 18 is field 2 with the length-delimited wire type, ((2 << 3) | 2). The Pulse
                // is created once, and later occurrences merge into it.
                case 18: {
                    if (body == null) {
                        body = new Pulse();
                    }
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

    /**
     * Fields go out in field-number order, header before body.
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
