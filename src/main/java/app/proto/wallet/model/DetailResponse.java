package app.proto.wallet.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the transfer parameters message.
 */
public final class DetailResponse {

    private DetailResponse() {
    }

    /**
     * Transfer parameters kept as text, fields 1 to 7 in the order header, body, nonce, sender,
     * recipient, amount, fee.
     */
    public static final class Params extends MessageNano {
        public String header;
        public String body;
        public String nonce;
        public String sender;
        public String recipient;
        public String amount;
        public String fee;

        public Params() {
            header = "";
            body = "";
            nonce = "";
            sender = "";
            recipient = "";
            amount = "";
            fee = "";
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (!header.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, header);
            }
            if (!body.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, body);
            }
            if (!nonce.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, nonce);
            }
            if (!sender.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, sender);
            }
            if (!recipient.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, recipient);
            }
            if (!amount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, amount);
            }
            if (!fee.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, fee);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        header = input.readString();
                        break;
                    }
                    case 18: {
                        body = input.readString();
                        break;
                    }
                    case 26: {
                        nonce = input.readString();
                        break;
                    }
                    case 34: {
                        sender = input.readString();
                        break;
                    }
                    case 42: {
                        recipient = input.readString();
                        break;
                    }
                    case 50: {
                        amount = input.readString();
                        break;
                    }
                    case 58: {
                        fee = input.readString();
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
            if (!header.equals("")) {
                output.writeString(1, header);
            }
            if (!body.equals("")) {
                output.writeString(2, body);
            }
            if (!nonce.equals("")) {
                output.writeString(3, nonce);
            }
            if (!sender.equals("")) {
                output.writeString(4, sender);
            }
            if (!recipient.equals("")) {
                output.writeString(5, recipient);
            }
            if (!amount.equals("")) {
                output.writeString(6, amount);
            }
            if (!fee.equals("")) {
                output.writeString(7, fee);
            }
        }
    }
}
