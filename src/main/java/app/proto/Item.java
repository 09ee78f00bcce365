/*
 * Defines the nano protobuf request that carries only a request header in field 1. It is written
 * when non-null and parsed into a Header2 by mergeFrom.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23027: the header alone.
 */
public final class Item extends MessageNano {

    /**
     * Null until set. While null, the message serialises to zero bytes.
     */
    public Header2 header;

    public Item() {
        header = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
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
                // Tag 10 is field 1, length-delimited. An existing header is merged into rather
                // than replaced.
                case 10: {
                    if (header == null) {
                        header = new Header2();
                    }
                    input.readMessage(header);
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Other fields are skipped and dropped. An end-group tag stops parsing.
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
    }
}
