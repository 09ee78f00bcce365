/*
 * Defines a two-field wire message in the protobuf nano runtime, with a Footer under field 1 and
 * an empty Ping under field 2. Reading walks the tags until the input ends and merges each nested
 * message into any instance already held. Writing emits only the non-null fields, and the size
 * pass checks the same conditions so the length prefixes match the bytes written.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Ack extends MessageNano {

    /**
     * Carries no fields. Its mergeFrom skips every tagged field until the input ends, so any
     * content sent inside field 2 is dropped on read.
     */
    public static final class Ping extends MessageNano {
        public Ping() {
            cachedSize = -1;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    public Footer header;
    public Ping body;

    public Ack() {
        super();
        header = null;
        body = null;
        // A value of -1 marks the serialized size as not yet computed, so the base class
        // recomputes it the first time it is asked.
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
                // Tag 10 is field 1 with the length-delimited wire type, ((1 << 3) | 2). A second
                // field 1 merges into the same Footer instead of replacing it.
                case 10: {
                    if (header == null) {
                        header = new Footer();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Ping();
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

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
