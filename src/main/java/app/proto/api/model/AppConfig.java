package app.proto.api.model;

import app.proto.PromotionInfo;
import app.proto.Timestamp;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the app config message that the assets screen reads from the 23001 reply.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * Currencies with their prices, home posters, the four amounts kept in Amounts, the update
     * record and the secret key. Repeated fields start empty, the message fields null.
     */
    public static final class Data extends MessageNano {
        public ChainInfo[] chains;
        public PromotionInfo[] promotions;
        public String amountB;
        public String amountC;
        public long amountD;
        public long amountE;
        public Timestamp timestamp;
        public String secretKey;

        public Data() {
            chains = ChainInfo.emptyArray();
            promotions = PromotionInfo.emptyArray();
            amountB = "";
            amountC = "";
            amountD = 0L;
            amountE = 0L;
            timestamp = null;
            secretKey = "";
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (chains != null && chains.length > 0) {
                for (ChainInfo chain : chains) {
                    if (chain != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, chain);
                    }
                }
            }
            if (promotions != null && promotions.length > 0) {
                for (PromotionInfo promotion : promotions) {
                    if (promotion != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, promotion);
                    }
                }
            }
            if (!amountB.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, amountB);
            }
            if (!amountC.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, amountC);
            }
            if (amountD != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, amountD);
            }
            if (amountE != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, amountE);
            }
            if (timestamp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, timestamp);
            }
            if (!secretKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, secretKey);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // A run of repeated entries is appended after those already present.
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = (chains == null) ? 0 : chains.length;
                        ChainInfo[] newChains = new ChainInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(chains, 0, newChains, 0, i);
                        }
                        for (; i < newChains.length - 1; i++) {
                            newChains[i] = new ChainInfo();
                            input.readMessage(newChains[i]);
                            input.readTag();
                        }
                        newChains[i] = new ChainInfo();
                        input.readMessage(newChains[i]);
                        chains = newChains;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = (promotions == null) ? 0 : promotions.length;
                        PromotionInfo[] newPromotions = new PromotionInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(promotions, 0, newPromotions, 0, i);
                        }
                        for (; i < newPromotions.length - 1; i++) {
                            newPromotions[i] = new PromotionInfo();
                            input.readMessage(newPromotions[i]);
                            input.readTag();
                        }
                        newPromotions[i] = new PromotionInfo();
                        input.readMessage(newPromotions[i]);
                        promotions = newPromotions;
                        break;
                    }
                    case 26: {
                        amountB = input.readString();
                        break;
                    }
                    case 34: {
                        amountC = input.readString();
                        break;
                    }
                    case 40: {
                        amountD = input.readInt64();
                        break;
                    }
                    case 48: {
                        amountE = input.readInt64();
                        break;
                    }
                    case 58: {
                        if (timestamp == null) {
                            timestamp = new Timestamp();
                        }
                        input.readMessage(timestamp);
                        break;
                    }
                    case 66: {
                        secretKey = input.readString();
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
            if (chains != null && chains.length > 0) {
                for (ChainInfo chain : chains) {
                    if (chain != null) {
                        output.writeMessage(1, chain);
                    }
                }
            }
            if (promotions != null && promotions.length > 0) {
                for (PromotionInfo promotion : promotions) {
                    if (promotion != null) {
                        output.writeMessage(2, promotion);
                    }
                }
            }
            if (!amountB.equals("")) {
                output.writeString(3, amountB);
            }
            if (!amountC.equals("")) {
                output.writeString(4, amountC);
            }
            if (amountD != 0L) {
                output.writeInt64(5, amountD);
            }
            if (amountE != 0L) {
                output.writeInt64(6, amountE);
            }
            if (timestamp != null) {
                output.writeMessage(7, timestamp);
            }
            if (!secretKey.equals("")) {
                output.writeString(8, secretKey);
            }
        }
    }
}
