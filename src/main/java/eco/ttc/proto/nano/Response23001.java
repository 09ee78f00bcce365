package eco.ttc.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the gas settings read from the 23001 reply.
 */
public final class Response23001 {

    private Response23001() {
    }

    /**
     * Gas price and gas limit of a vote transaction as text. Fields 9 and 10, so that they do not
     * clash with the other views of the same 23001 body (app.proto.api.model.AppConfig.Data uses 1
     * to 8).
     */
    public static final class Data extends MessageNano {
        public String gasPrice;
        public String gasLimit;

        public Data() {
            gasPrice = "";
            gasLimit = "";
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (!gasPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, gasPrice);
            }
            if (!gasLimit.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, gasLimit);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 74: {
                        gasPrice = input.readString();
                        break;
                    }
                    case 82: {
                        gasLimit = input.readString();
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
            if (!gasPrice.equals("")) {
                output.writeString(9, gasPrice);
            }
            if (!gasLimit.equals("")) {
                output.writeString(10, gasLimit);
            }
        }
    }
}
