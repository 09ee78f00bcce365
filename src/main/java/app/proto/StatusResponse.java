/*
 * Holds a reply made of one optional Header in field 1, named payload, and converts it to and from
 * protobuf nano bytes. Sizing and writing both skip a null payload, so an unset reply encodes to
 * nothing.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to 23015: only a status, in payload.
 */
public final class StatusResponse extends MessageNano {

    /**
     * Encoded as field 1 with tag 10; the field name plays no part in the bytes.
     */
    public Header payload;

    public StatusResponse() {
        payload = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (payload != null) {
            // Adds one tag byte, a varint length and the Header's own size; a Header of 5 bytes
            // gives 7.
            size += CodedOutputByteBufferNano.computeMessageSize(1, payload);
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
                    if (payload == null) {
                        payload = new Header();
                    }
                    input.readMessage(payload);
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
        if (payload != null) {
            output.writeMessage(1, payload);
        }
    }
}
