package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request header that NetworkClient.buildHeader fills in. Its one field, cmd, is the request
 * type (23001 to 23050); callers also read it as id, requestId, nodeId, requestKey and type,
 * which are getters of the same field. Header2 is this message under a second name.
 */
public class Footer extends MessageNano {

    public int cmd;

    public Footer() {
        cmd = 0;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (cmd != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, cmd);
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
