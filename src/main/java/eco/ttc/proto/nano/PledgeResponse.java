/*
 * Nano protobuf message classes for the staking limits reply: PledgeData holds a string and a
 * repeated Item, and each class can compute its encoded size, write itself and merge fields from a
 * CodedInputByteBufferNano. mergeFrom reads tags until tag 0 marks the end of input, and skips
 * fields it does not know. String fields equal to the empty default, and null array elements, are
 * left out of both the size and the output, so the two methods always agree. cachedSize starts at
 * -1, meaning the size has not yet been computed.
 */
package eco.ttc.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the Tigris staking limits message.
 */
public final class PledgeResponse {

    /**
     * Private, so the holder itself is never instantiated.
     */
    private PledgeResponse() {
    }

    /**
     * Tigris staking limits (reply 23039): the amount already staked as collateral and one item per
     * token.
     */
    public static final class PledgeData extends MessageNano {
        /**
         * A token that can be staked and its minimum stake in smallest units.
         */
        public static final class Item extends MessageNano {
            /**
             * Shared empty array, created once under the library's lazy-init lock and then reused;
             * volatile lets the unlocked first check see a finished array.
             */
            private static volatile Item[] instances;

            public String symbol;
            public String minimumPledge;

            public static Item[] emptyArray() {
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new Item[0];
                        }
                    }
                }
                return instances;
            }

            public Item() {
                symbol = "";
                minimumPledge = "";
                cachedSize = -1;
            }

            protected int computeSerializedSize() {
                int size = 0;
                if (!symbol.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, symbol);
                }
                if (!minimumPledge.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, minimumPledge);
                }
                // An Item whose fields are both empty encodes to zero bytes.
                return size;
            }

            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); tag 18 below is field 2
                        // with the same wire type.
                        case 10: {
                            symbol = input.readString();
                            break;
                        }
                        case 18: {
                            minimumPledge = input.readString();
                            break;
                        }
                        default: {
                            // parseUnknownField skips a field of any wire type and returns false
                            // only for an end-group tag, which ends this message.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        }
                    }
                }
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!symbol.equals("")) {
                    output.writeString(1, symbol);
                }
                if (!minimumPledge.equals("")) {
                    output.writeString(2, minimumPledge);
                }
            }
        }

        public String collateralAmount;
        public Item[] items;

        public PledgeData() {
            collateralAmount = "";
            items = Item.emptyArray();
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (!collateralAmount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, collateralAmount);
            }
            if (items != null && items.length > 0) {
                for (Item element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        collateralAmount = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts how many tag-18 entries follow in a row, so all of them are read
                        // into one new array instead of growing it once per item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = (items == null) ? 0 : items.length;
                        // New items are appended to any already held. With 1 item held and 3
                        // entries ahead, the array has 4 slots, 1 copied and 3 read.
                        Item[] newArray = new Item[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Item();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next entry before reading it; the last entry
                            // is read after the loop without this step, since the outer loop reads
                            // the tag that follows it.
                            input.readTag();
                        }
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        items = newArray;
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
            if (!collateralAmount.equals("")) {
                output.writeString(1, collateralAmount);
            }
            if (items != null && items.length > 0) {
                for (Item element : items) {
                    // Null slots are skipped here, as in computeSerializedSize, so the written
                    // bytes match the computed size.
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
        }
    }
}
