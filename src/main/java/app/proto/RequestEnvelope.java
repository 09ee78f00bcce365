/*
 * Wraps one request as a header in field 1 and a Meta in field 2, where Meta carries three
 * integers as varints. Every class sizes, writes and reads its fields under matching conditions
 * and order, so the size the runtime caches agrees with the bytes written. Zero numbers and null
 * messages are left out, and a reader sees them as their defaults.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23003: one page of bills.
 */
public final class RequestEnvelope extends MessageNano {

    /**
     * retryCount is the bill type, timestamp where the page starts, flags the token id.
     */
    public static final class Meta extends MessageNano {

        public int retryCount;
        public long timestamp;
        public int flags;

        public Meta() {
            retryCount = 0;
            timestamp = 0L;
            flags = 0;
            // -1 tells the runtime that the size is not yet cached.
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // Zero is not sent, so a value of 0 and an absent one read back alike. Small positive
            // values are cheap: retryCount 3 adds a tag byte and one varint byte, 2 in all. Any
            // negative int32 is sign-extended to a 10-byte varint.
            if (retryCount != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, retryCount);
            }
            // A timestamp of 0 is omitted like the other fields; larger values take more varint
            // bytes, at seven bits per byte.
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // These tags use wire type 0 (varint): 8, 16 and 24 are fields 1, 2 and 3 times 8.
                // Tag 0 means the end of input.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        retryCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        timestamp = input.readInt64();
                        break;
                    }
                    case 24: {
                        flags = input.readInt32();
                        break;
                    }
                    default: {
                        // An unknown field is skipped and not kept; false signals an end-group tag
                        // and ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (retryCount != 0) {
                output.writeInt32(1, retryCount);
            }
            if (timestamp != 0L) {
                output.writeInt64(2, timestamp);
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
        }
    }

    public Header2 header;
    public Meta body;

    public RequestEnvelope() {
        header = null;
        body = null;
        cachedSize = -1;
    }

    @Override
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

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A second field 1 merges into the existing header rather than replacing it,
                    // and the same holds for body with tag 18.
                    if (header == null) {
                        header = new Header2();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Meta();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        // The body is written after the header, matching the order computeSerializedSize used for
        // the cached size.
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
