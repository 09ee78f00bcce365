/*
 * Holds one reply of thirty-three fields and converts it to and from the protobuf nano wire
 * format. The constructor gives every scalar field a default. computeSerializedSize and writeTo
 * emit only fields that differ from those defaults, in field-number order. mergeFrom reads tags
 * until the input ends, overwriting scalar fields and appending to the two repeated message
 * arrays. The size and write methods must test the same conditions field by field, because the
 * library uses the computed size as the length prefix when this message is nested in another.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The Tigris main page (reply to 23038): staking and borrowing totals, rates, the rewards to
 * claim, and the Tigris flags kept in the preferences (tigrisState: 0 staking and borrowing,
 * 1 upgrading, 2 staking only). Amounts are strings of smallest units.
 */
public class ClaimRewardInfo extends MessageNano {

    /**
     * Field numbers follow declaration order, from stakingBalance as 1 to tigrisState as 33; these
     * are the numbers used in the size and write calls and folded into the tag values in
     * mergeFrom.
     */
    public String stakingBalance;
    public String borrowPower;
    public String borrowValue;
    public int stakingTxCount;
    public String yesterdayIncome;
    public String toBeClaimedEarnings;
    public String annualRate;
    /**
     * Repeated field 8; a null array or a null entry is skipped when sizing and writing instead of
     * failing.
     */
    public Labels[] stakingAssets;
    public String claimableTtc;
    public String claimableTtcExtra;
    public String claimableClay;
    public String pledgeRate;
    public String serviceRate;
    /**
     * Repeated field 14, sized, written and parsed the same way as stakingAssets.
     */
    public BorrowedAsset[] borrowedAssets;
    public int borrowingTxCount;
    /**
     * liquidationNotificationId and liquidationNtfId are separate wire fields 16 and 17; setting
     * one leaves the other unchanged.
     */
    public String liquidationNotificationId;
    public String liquidationNtfId;
    /**
     * The three flags below are written only when true, so false and absent read back alike.
     */
    public boolean firstBorrow;
    public boolean tigrisReachCeiling;
    public boolean claimLocked;
    public String rate;
    public String maxRate;
    public String collateralRate;
    public String liquidationRate;
    public String fee;
    public String toBeClaimedTTCFromTTC;
    public String toBeClaimedTTCFromCLAY;
    public String toBeClaimedCLAYFromCLAY;
    public String ttcInterest;
    public String clayInterestTtc;
    public String clayInterestClay;
    public String rewardAmount;
    /**
     * Field 33, a varint int32; 0 is never written, so the receiver sees 0 whether it was set or
     * omitted, and a negative value costs ten bytes.
     */
    public int tigrisState;

    /**
     * Every string field must stay non-null after this, since the size and write methods call
     * equals on each one and a null would throw NullPointerException.
     */
    public ClaimRewardInfo() {
        stakingBalance = "";
        borrowPower = "";
        borrowValue = "";
        stakingTxCount = 0;
        yesterdayIncome = "";
        toBeClaimedEarnings = "";
        annualRate = "";
        stakingAssets = Labels.getEmptyArray();
        claimableTtc = "";
        claimableTtcExtra = "";
        claimableClay = "";
        pledgeRate = "";
        serviceRate = "";
        borrowedAssets = BorrowedAsset.emptyArray();
        borrowingTxCount = 0;
        liquidationNotificationId = "";
        liquidationNtfId = "";
        firstBorrow = false;
        tigrisReachCeiling = false;
        claimLocked = false;
        rate = "";
        maxRate = "";
        collateralRate = "";
        liquidationRate = "";
        fee = "";
        toBeClaimedTTCFromTTC = "";
        toBeClaimedTTCFromCLAY = "";
        toBeClaimedCLAYFromCLAY = "";
        ttcInterest = "";
        clayInterestTtc = "";
        clayInterestClay = "";
        rewardAmount = "";
        tigrisState = 0;
        // -1 marks the cached size as unknown, so the first getSerializedSize call runs
        // computeSerializedSize.
        cachedSize = -1;
    }

    /**
     * Sums the encoded size of each non-default field, tag included, in the order writeTo uses;
     * the result must equal the bytes writeTo produces. For example a stakingBalance of "100" adds
     * 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (!stakingBalance.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, stakingBalance);
        }
        if (!borrowPower.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, borrowPower);
        }
        if (!borrowValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, borrowValue);
        }
        if (stakingTxCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, stakingTxCount);
        }
        if (!yesterdayIncome.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, yesterdayIncome);
        }
        if (!toBeClaimedEarnings.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, toBeClaimedEarnings);
        }
        if (!annualRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, annualRate);
        }
        // Each non-null element adds its own tag, length prefix and body, so three assets give
        // three separate field-8 entries, not one packed block.
        if (stakingAssets != null) {
            for (Labels element : stakingAssets) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }
        if (!claimableTtc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, claimableTtc);
        }
        if (!claimableTtcExtra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, claimableTtcExtra);
        }
        if (!claimableClay.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, claimableClay);
        }
        if (!pledgeRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, pledgeRate);
        }
        if (!serviceRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, serviceRate);
        }
        if (borrowedAssets != null) {
            for (BorrowedAsset element : borrowedAssets) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                }
            }
        }
        if (borrowingTxCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, borrowingTxCount);
        }
        // From field 16 on, each tag needs two bytes, because 16 times 8 plus the wire type
        // exceeds 127; computeStringSize counts that extra byte.
        if (!liquidationNotificationId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(16, liquidationNotificationId);
        }
        if (!liquidationNtfId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, liquidationNtfId);
        }
        // Reached only when true: field 18's tag takes two bytes and the bool one more, 3 bytes in
        // all.
        if (firstBorrow) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, firstBorrow);
        }
        if (tigrisReachCeiling) {
            size += CodedOutputByteBufferNano.computeBoolSize(19, tigrisReachCeiling);
        }
        if (claimLocked) {
            size += CodedOutputByteBufferNano.computeBoolSize(20, claimLocked);
        }
        if (!rate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, rate);
        }
        if (!maxRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, maxRate);
        }
        if (!collateralRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, collateralRate);
        }
        if (!liquidationRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, liquidationRate);
        }
        if (!fee.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, fee);
        }
        if (!toBeClaimedTTCFromTTC.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, toBeClaimedTTCFromTTC);
        }
        if (!toBeClaimedTTCFromCLAY.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, toBeClaimedTTCFromCLAY);
        }
        if (!toBeClaimedCLAYFromCLAY.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, toBeClaimedCLAYFromCLAY);
        }
        if (!ttcInterest.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(29, ttcInterest);
        }
        if (!clayInterestTtc.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, clayInterestTtc);
        }
        if (!clayInterestClay.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, clayInterestClay);
        }
        if (!rewardAmount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(32, rewardAmount);
        }
        if (tigrisState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, tigrisState);
        }
        return size;
    }

    /**
     * Each known tag is the field number times eight plus the wire type, so 10 is field 1 as a
     * length-delimited string and 32 is field 4 as a varint. A scalar that appears twice keeps the
     * later value. Fields absent from the input keep whatever this instance already held.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 when the input is exhausted, which ends the merge normally.
                case 0:
                    return this;
                case 10: {
                    stakingBalance = input.readString();
                    break;
                }
                case 18: {
                    borrowPower = input.readString();
                    break;
                }
                case 26: {
                    borrowValue = input.readString();
                    break;
                }
                case 32: {
                    stakingTxCount = input.readInt32();
                    break;
                }
                case 42: {
                    yesterdayIncome = input.readString();
                    break;
                }
                case 50: {
                    toBeClaimedEarnings = input.readString();
                    break;
                }
                case 58: {
                    annualRate = input.readString();
                    break;
                }
                // Tag 66 is field 8. getRepeatedFieldArrayLength counts how many consecutive
                // field-8 entries start here without consuming them, so the array grows once for
                // the whole run.
                case 66: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    // New elements go after any already held. With 2 existing and a run of 3,
                    // newArray has 5 slots and slots 2 to 4 are filled.
                    int i = stakingAssets == null ? 0 : stakingAssets.length;
                    Labels[] newArray = new Labels[i + length];
                    if (i != 0) {
                        System.arraycopy(stakingAssets, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by the same repeated tag, which
                    // readTag consumes here. The last element's following tag is left for the
                    // outer loop to read and dispatch.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Labels();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The counted run includes the current entry, so there is at least one new
                    // slot and i now points at the last one.
                    newArray[i] = new Labels();
                    input.readMessage(newArray[i]);
                    // The field is replaced only after every read succeeds; an IOException midway
                    // leaves the previous array in place.
                    stakingAssets = newArray;
                    break;
                }
                case 74: {
                    claimableTtc = input.readString();
                    break;
                }
                case 82: {
                    claimableTtcExtra = input.readString();
                    break;
                }
                case 90: {
                    claimableClay = input.readString();
                    break;
                }
                case 98: {
                    pledgeRate = input.readString();
                    break;
                }
                case 106: {
                    serviceRate = input.readString();
                    break;
                }
                // Tag 114 is field 14; it uses the same run-counting and append steps as field 8.
                case 114: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int i = borrowedAssets == null ? 0 : borrowedAssets.length;
                    BorrowedAsset[] newArray = new BorrowedAsset[i + length];
                    if (i != 0) {
                        System.arraycopy(borrowedAssets, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BorrowedAsset();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BorrowedAsset();
                    input.readMessage(newArray[i]);
                    borrowedAssets = newArray;
                    break;
                }
                case 120: {
                    borrowingTxCount = input.readInt32();
                    break;
                }
                // Tag 130 is field 16 with wire type 2. From here on, tags span two varint bytes,
                // which readTag returns as one int.
                case 130: {
                    liquidationNotificationId = input.readString();
                    break;
                }
                case 138: {
                    liquidationNtfId = input.readString();
                    break;
                }
                // Tag 144 is field 18 as a varint; readBool treats any nonzero value as true.
                case 144: {
                    firstBorrow = input.readBool();
                    break;
                }
                case 152: {
                    tigrisReachCeiling = input.readBool();
                    break;
                }
                case 160: {
                    claimLocked = input.readBool();
                    break;
                }
                case 170: {
                    rate = input.readString();
                    break;
                }
                case 178: {
                    maxRate = input.readString();
                    break;
                }
                case 186: {
                    collateralRate = input.readString();
                    break;
                }
                case 194: {
                    liquidationRate = input.readString();
                    break;
                }
                case 202: {
                    fee = input.readString();
                    break;
                }
                case 210: {
                    toBeClaimedTTCFromTTC = input.readString();
                    break;
                }
                case 218: {
                    toBeClaimedTTCFromCLAY = input.readString();
                    break;
                }
                case 226: {
                    toBeClaimedCLAYFromCLAY = input.readString();
                    break;
                }
                case 234: {
                    ttcInterest = input.readString();
                    break;
                }
                case 242: {
                    clayInterestTtc = input.readString();
                    break;
                }
                case 250: {
                    clayInterestClay = input.readString();
                    break;
                }
                case 258: {
                    rewardAmount = input.readString();
                    break;
                }
                // Tag 264 is field 33 times 8 with wire type 0, a plain varint.
                case 264: {
                    tigrisState = input.readInt32();
                    break;
                }
                // An unrecognised tag is skipped and its data dropped, so it is not written back
                // out. parseUnknownField returns false on an end-group tag, which ends this
                // message. With no break, control leaves the switch and the loop reads the next
                // tag.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Writes the same fields, under the same conditions and in the same order, as
     * computeSerializedSize; a field added to one method must be added to the other with the same
     * number and test.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!stakingBalance.equals("")) {
            output.writeString(1, stakingBalance);
        }
        if (!borrowPower.equals("")) {
            output.writeString(2, borrowPower);
        }
        if (!borrowValue.equals("")) {
            output.writeString(3, borrowValue);
        }
        if (stakingTxCount != 0) {
            output.writeInt32(4, stakingTxCount);
        }
        if (!yesterdayIncome.equals("")) {
            output.writeString(5, yesterdayIncome);
        }
        if (!toBeClaimedEarnings.equals("")) {
            output.writeString(6, toBeClaimedEarnings);
        }
        if (!annualRate.equals("")) {
            output.writeString(7, annualRate);
        }
        // Each element is written as its own field-8 entry, matching the run that mergeFrom reads
        // back one message at a time.
        if (stakingAssets != null) {
            for (Labels element : stakingAssets) {
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if (!claimableTtc.equals("")) {
            output.writeString(9, claimableTtc);
        }
        if (!claimableTtcExtra.equals("")) {
            output.writeString(10, claimableTtcExtra);
        }
        if (!claimableClay.equals("")) {
            output.writeString(11, claimableClay);
        }
        if (!pledgeRate.equals("")) {
            output.writeString(12, pledgeRate);
        }
        if (!serviceRate.equals("")) {
            output.writeString(13, serviceRate);
        }
        // Field 14 entries follow the field-13 string, keeping output in ascending field-number
        // order.
        if (borrowedAssets != null) {
            for (BorrowedAsset element : borrowedAssets) {
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }
        if (borrowingTxCount != 0) {
            output.writeInt32(15, borrowingTxCount);
        }
        if (!liquidationNotificationId.equals("")) {
            output.writeString(16, liquidationNotificationId);
        }
        if (!liquidationNtfId.equals("")) {
            output.writeString(17, liquidationNtfId);
        }
        if (firstBorrow) {
            output.writeBool(18, firstBorrow);
        }
        if (tigrisReachCeiling) {
            output.writeBool(19, tigrisReachCeiling);
        }
        if (claimLocked) {
            output.writeBool(20, claimLocked);
        }
        if (!rate.equals("")) {
            output.writeString(21, rate);
        }
        if (!maxRate.equals("")) {
            output.writeString(22, maxRate);
        }
        if (!collateralRate.equals("")) {
            output.writeString(23, collateralRate);
        }
        if (!liquidationRate.equals("")) {
            output.writeString(24, liquidationRate);
        }
        if (!fee.equals("")) {
            output.writeString(25, fee);
        }
        if (!toBeClaimedTTCFromTTC.equals("")) {
            output.writeString(26, toBeClaimedTTCFromTTC);
        }
        if (!toBeClaimedTTCFromCLAY.equals("")) {
            output.writeString(27, toBeClaimedTTCFromCLAY);
        }
        if (!toBeClaimedCLAYFromCLAY.equals("")) {
            output.writeString(28, toBeClaimedCLAYFromCLAY);
        }
        if (!ttcInterest.equals("")) {
            output.writeString(29, ttcInterest);
        }
        if (!clayInterestTtc.equals("")) {
            output.writeString(30, clayInterestTtc);
        }
        if (!clayInterestClay.equals("")) {
            output.writeString(31, clayInterestClay);
        }
        if (!rewardAmount.equals("")) {
            output.writeString(32, rewardAmount);
        }
        // Written last as field 33; only a nonzero state reaches the wire.
        if (tigrisState != 0) {
            output.writeInt32(33, tigrisState);
        }
    }
}
