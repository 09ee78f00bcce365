/*
 * Holds one liquidation record as a protobuf-nano message and converts it to and from the wire
 * format. The outer message carries a timestamp, three repeated nested-message lists, one optional
 * Fee submessage and four string figures. Fee holds four strings and follows the same read and
 * write pattern. Reading goes through mergeFrom, which dispatches on each tag until the input
 * ends. Writing is a size pass (computeSerializedSize) followed by writeTo, and both skip the same
 * default-valued fields in the same field order; cachedSize starts at -1 so the library knows no
 * size has been computed yet.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A liquidation notice (reply to 23046): when it happened, what was sold and repaid, the fee,
 * the prices used, and the staking rates.
 */
public final class LiquidationDetail extends MessageNano {

    /**
     * The fee, and what it comes to in another unit.
     */
    public static final class Fee extends MessageNano {

        /**
         * Fields 1 to 4, all strings; each must stay non-null because both the size and write
         * passes call equals on it, and an empty value is left off the wire, so it reads back as
         * "".
         */
        public String amount;
        public String symbol;
        public String converted;
        public String convertedUnit;

        /**
         * Starting every field at the value the size and write passes skip means a new Fee encodes
         * to zero bytes until something is set.
         */
        public Fee() {
            amount = "";
            symbol = "";
            converted = "";
            convertedUnit = "";
            cachedSize = -1;
        }

        /**
         * Sums, for each non-empty string, one tag byte, a length varint and the UTF-8 bytes; for
         * example amount "12.5" costs 1 + 1 + 4 = 6 bytes. The parent uses this total as Fee's
         * length prefix, so it must skip exactly the fields writeTo skips.
         */
        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (!amount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, amount);
            }
            if (!symbol.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, symbol);
            }
            if (!converted.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, converted);
            }
            if (!convertedUnit.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, convertedUnit);
            }
            return size;
        }

        /**
         * Reads tags until tag 0 (end of input) and overwrites the matching field, so a field seen
         * twice keeps its last value. Each tag is field number times 8 plus wire type 2; symbol is
         * 2*8+2 = 18. Other tags are skipped by parseUnknownField and not kept, and a false return
         * from it (an end-group tag) ends this message.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        amount = input.readString();
                        break;
                    }
                    case 18: {
                        symbol = input.readString();
                        break;
                    }
                    case 26: {
                        converted = input.readString();
                        break;
                    }
                    case 34: {
                        convertedUnit = input.readString();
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

        /**
         * Emits the non-empty fields in ascending field order, one for one with what
         * computeSerializedSize counted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!amount.equals("")) {
                output.writeString(1, amount);
            }
            if (!symbol.equals("")) {
                output.writeString(2, symbol);
            }
            if (!converted.equals("")) {
                output.writeString(3, converted);
            }
            if (!convertedUnit.equals("")) {
                output.writeString(4, convertedUnit);
            }
        }
    }

    /**
     * Field 1, a varint int64 that is left off when 0, so a value of 0 reads back the same as an
     * absent one.
     */
    public long liquidatedAt;
    /**
     * Repeated fields 2, 3 and 5 and the single message field 4; serviceFee stays null until set
     * or read, and a null array or a null element inside one is skipped when sizing and writing.
     */
    public Labels[] liquidatedAssets;
    public BorrowedAsset[] repaymentAssets;
    public Fee serviceFee;
    public Attribute[] attributes;
    /**
     * Fields 6 to 9; like Fee's strings they must stay non-null, and an empty value is not
     * written.
     */
    public String currentStakingRate;
    public String stakingAmount;
    public String borrowedAmount;
    public String liquidationStakingRate;

    /**
     * serviceFee starts null and the arrays start from each type's empty-array helper, so decoding
     * fills or appends from a blank state.
     */
    public LiquidationDetail() {
        liquidatedAt = 0L;
        liquidatedAssets = Labels.getEmptyArray();
        repaymentAssets = BorrowedAsset.emptyArray();
        serviceFee = null;
        attributes = Attribute.emptyArray();
        currentStakingRate = "";
        stakingAmount = "";
        borrowedAmount = "";
        liquidationStakingRate = "";
        cachedSize = -1;
    }

    /**
     * Each non-null element of a repeated field is counted as its own tag, length and body, so n
     * elements cost n separate entries rather than one block.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // A value of 1,700,000,000 needs 5 varint bytes plus the 1 tag byte; a negative value
        // costs 10 varint bytes.
        if (liquidatedAt != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, liquidatedAt);
        }
        if (liquidatedAssets != null) {
            for (Labels element : liquidatedAssets) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (repaymentAssets != null) {
            for (BorrowedAsset element : repaymentAssets) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (serviceFee != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, serviceFee);
        }
        if (attributes != null) {
            for (Attribute element : attributes) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (!currentStakingRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, currentStakingRate);
        }
        if (!stakingAmount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, stakingAmount);
        }
        if (!borrowedAmount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, borrowedAmount);
        }
        if (!liquidationStakingRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, liquidationStakingRate);
        }
        return size;
    }

    /**
     * Merges into this object rather than resetting it: scalars and strings are overwritten,
     * serviceFee is merged into its existing instance, and repeated fields are appended to. Decode
     * into a fresh instance to get exactly one message's contents.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint).
                case 8: {
                    liquidatedAt = input.readInt64();
                    break;
                }
                case 18: {
                    // getRepeatedFieldArrayLength looks ahead, counts how many tag-18 entries
                    // follow one another starting with the one just read, then rewinds, so the
                    // array grows once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // Existing elements are kept and new ones appended; holding 2 and reading a
                    // run of 3 gives an array of 5 with the new messages in slots 2 to 4.
                    int i = liquidatedAssets == null ? 0 : liquidatedAssets.length;
                    Labels[] newArray = new Labels[i + length];
                    if (i != 0) {
                        System.arraycopy(liquidatedAssets, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by the run's next tag, which is read
                    // and dropped because it is known to be 18; the tag after the last element is
                    // left for the outer readTag, since it may belong to another field.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Labels();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Labels();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after the whole run has been read, so an
                    // IOException partway through leaves the old array in place.
                    liquidatedAssets = newArray;
                    break;
                }
                case 26: {
                    // Same look-ahead, append and tag-dropping pattern as field 2, here for tag 26
                    // (field 3).
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = repaymentAssets == null ? 0 : repaymentAssets.length;
                    BorrowedAsset[] newArray = new BorrowedAsset[i + length];
                    if (i != 0) {
                        System.arraycopy(repaymentAssets, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BorrowedAsset();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BorrowedAsset();
                    input.readMessage(newArray[i]);
                    repaymentAssets = newArray;
                    break;
                }
                case 34: {
                    // A second field-4 entry merges into the same Fee instead of replacing it, so
                    // a later Fee that omits a string keeps the earlier value.
                    if (serviceFee == null) {
                        serviceFee = new Fee();
                    }
                    input.readMessage(serviceFee);
                    break;
                }
                case 42: {
                    // Same run-reading pattern for tag 42 (field 5).
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = attributes == null ? 0 : attributes.length;
                    Attribute[] newArray = new Attribute[i + length];
                    if (i != 0) {
                        System.arraycopy(attributes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Attribute();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new Attribute();
                    input.readMessage(newArray[i]);
                    attributes = newArray;
                    break;
                }
                // Tags 50, 58, 66 and 74 are fields 6 to 9 with wire type 2, 8 apart because each
                // field number adds 8 to the tag.
                case 50: {
                    currentStakingRate = input.readString();
                    break;
                }
                case 58: {
                    stakingAmount = input.readString();
                    break;
                }
                case 66: {
                    borrowedAmount = input.readString();
                    break;
                }
                case 74: {
                    liquidationStakingRate = input.readString();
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

    /**
     * Nested messages are written with the length cached during the size pass, so this must follow
     * computeSerializedSize (as getSerializedSize or toByteArray arrange) with no field changed in
     * between.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (liquidatedAt != 0L) {
            output.writeInt64(1, liquidatedAt);
        }
        if (liquidatedAssets != null) {
            for (Labels element : liquidatedAssets) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (repaymentAssets != null) {
            for (BorrowedAsset element : repaymentAssets) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (serviceFee != null) {
            output.writeMessage(4, serviceFee);
        }
        if (attributes != null) {
            for (Attribute element : attributes) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (!currentStakingRate.equals("")) {
            output.writeString(6, currentStakingRate);
        }
        if (!stakingAmount.equals("")) {
            output.writeString(7, stakingAmount);
        }
        if (!borrowedAmount.equals("")) {
            output.writeString(8, borrowedAmount);
        }
        if (!liquidationStakingRate.equals("")) {
            output.writeString(9, liquidationStakingRate);
        }
    }
}
