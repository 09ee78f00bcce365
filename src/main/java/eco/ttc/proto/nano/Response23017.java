package eco.ttc.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the node detail message (reply 23017).
 */
public final class Response23017 {

    private Response23017() {
    }

    /**
     * The node asked for, field 1 as in app.proto.PairedRecordA's body.
     */
    public static final class Data extends MessageNano {
        public NodeInformation item;

        public Data() {
            item = null;
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        if (item == null) {
                            item = new NodeInformation();
                        }
                        input.readMessage(item);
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
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
    }
}
