package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request header that NetworkClient.buildHeader fills in: cmd, the request type (23001 to 23050),
 * which callers also read as id, requestId, nodeId, requestKey and type (getters of the same
 * field), and address, the wallet the request is for (t0 hex, "" before there is one). Header2
 * is this message under a second name.
 */
public class Footer extends MessageNano {

    public int cmd;
    public String address;

    public Footer() {
        cmd = 0;
        address = "";
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (cmd != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, cmd);
        }
        if (!address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, address);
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
                case 8: {
                    cmd = input.readInt32();
                    break;
                }
                case 18: {
                    address = input.readString();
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
        if (cmd != 0) {
            output.writeInt32(1, cmd);
        }
        if (!address.equals("")) {
            output.writeString(2, address);
        }
    }

    /**
     * cmd under the names the request tasks read it by. None of them is a field of its own.
     */
    public int getId() {
        return cmd;
    }

    public int getRequestId() {
        return cmd;
    }

    public int getNodeId() {
        return cmd;
    }

    public int getRequestKey() {
        return cmd;
    }

    public int getType() {
        return cmd;
    }
}
