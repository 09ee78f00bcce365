/*
 * Carries a Header in field 1 and an Envelope4.RecordList in field 2, and converts both to and
 * from the protobuf wire format. A null field is neither counted nor written. mergeFrom loops
 * until readTag returns 0 and fills each nested message with readMessage.
 */
package app.proto.wallet.model;

import app.proto.Envelope4;
import app.proto.Header;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply 23050: a status header (code, message) in field 1 and the community link list in field 2.
 * Either may be null.
 */
public final class TokenInfoResponse extends MessageNano {
    public Header status;
    public Envelope4.RecordList data;

    public TokenInfoResponse() {
        status = null;
        data = null;
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (status != null) {
            // Each present message costs a tag byte, a length varint and its own size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, status);
        }
        if (data != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, data);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    if (status == null) {
                        status = new Header();
                    }
                    input.readMessage(status);
                    break;
                }
                case 18: {
                    // The list holder is created once and reused, so repeated field-2 entries
                    // merge into it.
                    if (data == null) {
                        data = new Envelope4.RecordList();
                    }
                    input.readMessage(data);
                    break;
                }
                default: {
                    // Unknown tags are skipped, and an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (status != null) {
            output.writeMessage(1, status);
        }
        if (data != null) {
            output.writeMessage(2, data);
        }
    }
}
