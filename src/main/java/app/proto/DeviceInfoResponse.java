/*
 * Defines the nano protobuf reply to the start-up report: an outer message with a status header in
 * field 1 and a Config body in field 2, and Config carries fourteen fields numbered 1 to 14.
 * Parsing runs through mergeFrom, which reads tags until 0, and readMessage hands each nested
 * body's bytes to that type's own mergeFrom. Serialising needs computeSerializedSize before
 * writeTo, because the length prefix of each nested message comes from its computed size. Both
 * methods test the same fields under the same conditions and in the same order, so the two must be
 * changed together.
 */
package app.proto;

import app.proto.api.model.ChainInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to 23001, the start-up report. The screens that send it each read a part of the body:
 * the asset screen the chains, promotions, amounts, update and key; the vote screens votes,
 * power and gas; the dapp list apps.
 */
public final class DeviceInfoResponse extends MessageNano {

    /**
     * Everything the 23001 reply carries.
     */
    public static final class Config extends MessageNano {

        /**
         * Field 1. Null means absent. The parser creates it only when tag 10 arrives.
         */
        public Counters counters;
        /**
         * Repeated fields 2, 3 and 14 start as empty arrays, not null. Any null element in them is
         * skipped when sizing and writing.
         */
        public ChainInfo[] chains;
        public PromotionInfo[] promotions;
        /**
         * String fields 4 and 5 must stay non-null, since sizing and writing call equals on them.
         * An empty string is never sent, so on the receiving side it looks the same as an absent
         * field.
         */
        public String amountB;
        public String amountC;
        /**
         * Int64 fields 6 and 7. Zero is not sent, so a received zero and a missing field cannot be
         * told apart.
         */
        public long amountD;
        public long amountE;
        public Timestamp timestamp;
        public String secretKey;
        public String votes;
        public String power;
        public String gasPrice;
        public String gasLimit;
        public AppInfo[] apps;

        /**
         * Every default here is the proto3 default, so a fresh Config serialises to zero bytes. A
         * cachedSize of -1 marks the size as not yet computed.
         */
        public Config() {
            counters = null;
            chains = ChainInfo.emptyArray();
            promotions = PromotionInfo.emptyArray();
            amountB = "";
            amountC = "";
            amountD = 0L;
            amountE = 0L;
            timestamp = null;
            secretKey = "";
            votes = "";
            power = "";
            gasPrice = "";
            gasLimit = "";
            apps = AppInfo.emptyArray();
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            // Adds up tag, length and payload bytes for each field that differs from its default.
            // For example, amountD = 300 adds 3: one byte for tag 48 and two varint bytes for 300.
            int size = 0;
            if (counters != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, counters);
            }
            // The null checks here match the ones in writeTo. A null array or element would
            // otherwise be counted in the size but never written.
            if (chains != null) {
                for (ChainInfo element : chains) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (promotions != null) {
                for (PromotionInfo element : promotions) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (!amountB.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, amountB);
            }
            if (!amountC.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, amountC);
            }
            // A negative int64 is encoded as a 10-byte varint, so negative amounts cost more than
            // small positive ones.
            if (amountD != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, amountD);
            }
            if (amountE != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, amountE);
            }
            if (timestamp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, timestamp);
            }
            if (!secretKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, secretKey);
            }
            if (!votes.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, votes);
            }
            if (!power.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, power);
            }
            if (!gasPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, gasPrice);
            }
            if (!gasLimit.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, gasLimit);
            }
            if (apps != null) {
                for (AppInfo element : apps) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by 3, OR the wire type. readTag returns 0
                // at the end of the buffer or at the limit readMessage set, and that ends the
                // loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited). If counters already
                    // exists, a repeat of the tag merges into it rather than replacing it.
                    case 10: {
                        if (counters == null) {
                            counters = new Counters();
                        }
                        input.readMessage(counters);
                        break;
                    }
                    case 18: {
                        // Counts the run of consecutive tag-18 entries, starting with the one just
                        // read, without consuming them.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after any existing ones. With 2 chains already
                        // held and a run of 3, the new array has 5 slots, copies indices 0–1, and
                        // fills 2–4.
                        int i = chains == null ? 0 : chains.length;
                        ChainInfo[] newArray = new ChainInfo[i + length];
                        if (i != 0) {
                            System.arraycopy(chains, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by a readTag that consumes the
                        // next tag of the run, which is known to be 18. The last element is read
                        // without one, so the outer loop's readTag sees the next field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ChainInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ChainInfo();
                        input.readMessage(newArray[i]);
                        chains = newArray;
                        break;
                    }
                    case 26: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = promotions == null ? 0 : promotions.length;
                        PromotionInfo[] newArray = new PromotionInfo[i + length];
                        if (i != 0) {
                            System.arraycopy(promotions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PromotionInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PromotionInfo();
                        input.readMessage(newArray[i]);
                        promotions = newArray;
                        break;
                    }
                    case 34: {
                        amountB = input.readString();
                        break;
                    }
                    case 42: {
                        amountC = input.readString();
                        break;
                    }
                    // Tags 48 and 56 are fields 6 and 7 with wire type 0 (varint).
                    case 48: {
                        amountD = input.readInt64();
                        break;
                    }
                    case 56: {
                        amountE = input.readInt64();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited. As with counters, an existing timestamp
                    // is merged into.
                    case 66: {
                        if (timestamp == null) {
                            timestamp = new Timestamp();
                        }
                        input.readMessage(timestamp);
                        break;
                    }
                    case 74: {
                        secretKey = input.readString();
                        break;
                    }
                    case 82: {
                        votes = input.readString();
                        break;
                    }
                    case 90: {
                        power = input.readString();
                        break;
                    }
                    case 98: {
                        gasPrice = input.readString();
                        break;
                    }
                    case 106: {
                        gasLimit = input.readString();
                        break;
                    }
                    // Tag 114 is field 14. It uses the same append-then-read-run logic as chains,
                    // with the last element left for the outer loop.
                    case 114: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                        int i = apps == null ? 0 : apps.length;
                        AppInfo[] newArray = new AppInfo[i + length];
                        if (i != 0) {
                            System.arraycopy(apps, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppInfo();
                        input.readMessage(newArray[i]);
                        apps = newArray;
                        break;
                    }
                    default: {
                        // Unrecognised fields are skipped and not kept, so writing a parsed
                        // message back out drops them. False comes only from an end-group tag, and
                        // that stops parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in ascending number under the same conditions as
            // computeSerializedSize. Each nested message's length prefix uses its cached size, so
            // the two methods must agree byte for byte.
            if (counters != null) {
                output.writeMessage(1, counters);
            }
            if (chains != null) {
                for (ChainInfo element : chains) {
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (promotions != null) {
                for (PromotionInfo element : promotions) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (!amountB.equals("")) {
                output.writeString(4, amountB);
            }
            if (!amountC.equals("")) {
                output.writeString(5, amountC);
            }
            if (amountD != 0L) {
                output.writeInt64(6, amountD);
            }
            if (amountE != 0L) {
                output.writeInt64(7, amountE);
            }
            if (timestamp != null) {
                output.writeMessage(8, timestamp);
            }
            if (!secretKey.equals("")) {
                output.writeString(9, secretKey);
            }
            if (!votes.equals("")) {
                output.writeString(10, votes);
            }
            if (!power.equals("")) {
                output.writeString(11, power);
            }
            if (!gasPrice.equals("")) {
                output.writeString(12, gasPrice);
            }
            if (!gasLimit.equals("")) {
                output.writeString(13, gasLimit);
            }
            if (apps != null) {
                for (AppInfo element : apps) {
                    if (element != null) {
                        output.writeMessage(14, element);
                    }
                }
            }
        }
    }

    /**
     * Field 1 (status) and field 2 (Config). Both are null until set or parsed, and a null one is
     * left off the wire.
     */
    public Header header;
    public Config body;

    public DeviceInfoResponse() {
        header = null;
        body = null;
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
                // Tag 10 fills the header. Tag 18 delegates the body bytes to Config.mergeFrom,
                // which merges into an existing body if the tag repeats.
                case 10: {
                    if (header == null) {
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Config();
                    }
                    input.readMessage(body);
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
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
