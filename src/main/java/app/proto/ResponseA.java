/*
 * Wraps one reply as a Header in field 1 and a Wallet.TgeInfo in field 2, both written as
 * length-delimited messages. Sizing and writing use the same null checks in the same order, so the
 * cached size matches the output. A null part is left off the wire.
 */
package app.proto;

import eco.ttc.proto.nano.Wallet;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to 23033: the TGE info of one symbol.
 */
public final class ResponseA extends MessageNano {

    public Header header;
    public Wallet.TgeInfo body;

    public ResponseA() {
        header = null;
        body = null;
        // -1 tells the runtime that the size is not yet cached, so computeSerializedSize runs the
        // first time the size is needed.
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
                    // The header is created only when null, so a repeated field 1 merges into one
                    // object; tag 18 is field 2 with the length-delimited type.
                    if (header == null) {
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Wallet.TgeInfo();
                    }
                    input.readMessage(body);
                    break;
                }
                default: {
                    // Unknown fields are skipped and not kept; false means an end-group tag, which
                    // ends the read.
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
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
