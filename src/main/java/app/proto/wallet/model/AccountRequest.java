/*
 * Wraps one optional nested message of type Footer in field 1 and converts it to and from the
 * protobuf wire format. Size and write both skip a null value, so a fresh instance encodes to zero
 * bytes.
 */
package app.proto.wallet.model;

import app.proto.Footer;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23002: only the request header, in field 1. A null header is left off the wire.
 */
public final class AccountRequest extends MessageNano {
    public Footer header;

    public AccountRequest() {
        header = null;
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            // Counts the tag byte, the length varint and the nested message's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    // The nested message is created on first sight and reused afterwards, so
                    // repeated field-1 entries merge into one.
                    if (header == null) {
                        header = new Footer();
                    }
                    input.readMessage(header);
                    break;
                }
                default: {
                    // Other tags are skipped, and an end-group tag ends parsing here.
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
    }
}
