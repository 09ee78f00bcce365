/*
 * Holds one record of 21 fields, some scalar and some repeated or nested messages, and converts it
 * to and from protobuf nano wire form; two nested types supply the claim and timeline elements.
 * mergeFrom overwrites scalars, appends repeated elements to the arrays already held and merges
 * into an existing fee, so parsing into a used instance combines both inputs. writeTo emits
 * non-default fields in field-number order, and computeSerializedSize must count the same bytes.
 * The getter and setter pairs at the end read and replace the same fields under other names.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One Tigris bill: staking, withdrawal, borrowing, repayment, claim, liquidation. The app sends
 * one for each transaction it makes (23044) and reads them in pages (23043) and one by one (23045).
 * Several screens use other names for the same field; those are getters and setters of the field,
 * listed under it.
 */
public class Chunk extends MessageNano {

    /**
     * One claim in a claim transaction; the app sends it empty.
     */
    public static final class ClaimRequestItem extends MessageNano {

        private static volatile ClaimRequestItem[] instances;

        /**
         * One shared zero-length array, made once under the library lock.
         */
        public static ClaimRequestItem[] emptyArray() {
            if (instances == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (instances == null) {
                        instances = new ClaimRequestItem[0];
                    }
                }
            }
            return instances;
        }

        public ClaimRequestItem() {
            cachedSize = -1;
        }

        /**
         * With no fields of its own, every field read is skipped and dropped. Size and writing
         * fall to the base class, so each item goes out as an empty message that still costs 3
         * bytes in the enclosing message: 2 for tag 130 and 1 for length 0.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // A 0 tag marks the end of input, and a false return from the skip marks an
                // end-group tag; either one ends this message.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * One step of a withdrawal, with its time (0 while not reached).
     */
    public static final class TimelineItem extends MessageNano {

        private static volatile TimelineItem[] instances;

        /**
         * One shared zero-length array, made once under the library lock.
         */
        public static TimelineItem[] emptyArray() {
            if (instances == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (instances == null) {
                        instances = new TimelineItem[0];
                    }
                }
            }
            return instances;
        }

        /**
         * Written as a signed int64 varint. 0 is the wire default, so an unreached step is written
         * with no fields.
         */
        public long time;

        public TimelineItem() {
            time = 0L;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // time 1 costs 2 bytes, a tag byte and a one-byte varint. A negative time costs 11,
            // since int64 varints of negative numbers take 10 bytes.
            if (time != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, time);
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
                    // Tag 8 is field 1 as a varint (1 << 3 | 0).
                    case 8: {
                        time = input.readInt64();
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
            if (time != 0L) {
                output.writeInt64(1, time);
            }
        }
    }

    /**
     * volatile lets the unlocked first check in emptyArray see the array only after it is fully
     * built.
     */
    private static volatile Chunk[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static Chunk[] emptyArray() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new Chunk[0];
                }
            }
        }
        return instances;
    }

    /**
     * type, state, status and gasLimit are int32 fields. A negative value is written as a 10-byte
     * varint, because it is sign-extended to 64 bits.
     */
    public int type;
    /**
     * String fields must not be null, since size and write call equals on each; an empty string
     * means absent.
     */
    public String name;
    public String symbol;
    public String amount;
    public String amountExtra;
    public long time;
    public int state;
    public int status;
    public String billId;
    public String from;
    public String to;
    public String gasPrice;
    public int gasLimit;
    /**
     * These arrays may be null or hold null slots. Both serializing loops skip them, and mergeFrom
     * starts from length 0 for a null array.
     */
    public Labels[] labels;
    public BorrowedAsset[] borrowedAssets;
    public ClaimRequestItem[] items;
    public boolean pending;
    public boolean confirmed;
    /**
     * null means absent. mergeFrom creates it the first time the field appears, and a second fee
     * entry merges into the same object rather than replacing it.
     */
    public Details fee;
    public TimelineItem[] timeline;
    public long cursor;

    public Chunk() {
        type = 0;
        name = "";
        symbol = "";
        amount = "";
        amountExtra = "";
        time = 0L;
        state = 0;
        status = 0;
        billId = "";
        from = "";
        to = "";
        gasPrice = "";
        gasLimit = 0;
        labels = Labels.getEmptyArray();
        // borrowedAssets, items and timeline start as the shared arrays from emptyArray. mergeFrom
        // only builds new arrays and never writes into a held one, so the shared instance is never
        // changed.
        borrowedAssets = BorrowedAsset.emptyArray();
        items = ClaimRequestItem.emptyArray();
        pending = false;
        confirmed = false;
        fee = null;
        timeline = TimelineItem.emptyArray();
        cursor = 0L;
        // -1 marks the size as not yet counted. The library fills it on the next size call, and
        // writeMessage uses it as the length prefix.
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Each test here must match the one in writeTo. If they differ, the length prefix an
        // enclosing message writes will not match the bytes that follow.
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!symbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, symbol);
        }
        if (!amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, amount);
        }
        if (!amountExtra.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, amountExtra);
        }
        if (time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, time);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, state);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, status);
        }
        if (!billId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, billId);
        }
        if (!from.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, from);
        }
        if (!to.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, to);
        }
        if (!gasPrice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, gasPrice);
        }
        if (gasLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, gasLimit);
        }
        // Each non-null element adds its tag, a length prefix and its own size. Tag 114 for field
        // 14 takes one byte, while the tags for field 16 and up take two.
        if (labels != null) {
            for (Labels element : labels) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                }
            }
        }
        if (borrowedAssets != null) {
            for (BorrowedAsset element : borrowedAssets) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                }
            }
        }
        if (items != null) {
            for (ClaimRequestItem element : items) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                }
            }
        }
        // Booleans count only when true, as 3 bytes for field 17: a 2-byte tag (136) and a 1-byte
        // value.
        if (pending) {
            size += CodedOutputByteBufferNano.computeBoolSize(17, pending);
        }
        if (confirmed) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, confirmed);
        }
        // A non-null fee is written even when all its fields are default, so a null fee and an
        // empty fee differ on the wire.
        if (fee != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(19, fee);
        }
        // An unreached step (time 0) still goes out as an empty message of 3 bytes, 2 for tag 162
        // and 1 for length 0, so the number of steps survives a round trip.
        if (timeline != null) {
            for (TimelineItem element : timeline) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                }
            }
        }
        if (cursor != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(21, cursor);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is field number << 3 | wire type: 8 is field 1 as a varint, 18 is field 2
            // as length-delimited, and so on up to 168, which is field 21 as a varint.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Scalars overwrite, so if a field occurs twice the last value wins.
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    symbol = input.readString();
                    break;
                }
                case 34: {
                    amount = input.readString();
                    break;
                }
                case 42: {
                    amountExtra = input.readString();
                    break;
                }
                case 48: {
                    time = input.readInt64();
                    break;
                }
                case 56: {
                    state = input.readInt32();
                    break;
                }
                case 64: {
                    status = input.readInt32();
                    break;
                }
                case 74: {
                    billId = input.readString();
                    break;
                }
                case 82: {
                    from = input.readString();
                    break;
                }
                case 90: {
                    to = input.readString();
                    break;
                }
                case 98: {
                    gasPrice = input.readString();
                    break;
                }
                case 104: {
                    gasLimit = input.readInt32();
                    break;
                }
                case 114: {
                    // The library counts how many field-14 entries follow back to back, including
                    // this one, then rewinds, so the array is sized once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    // New entries are appended after any already held. With 2 held and 3 in the
                    // run, the new array has 5 slots, and slots 2 to 4 are read.
                    int i = labels == null ? 0 : labels.length;
                    Labels[] newArray = new Labels[i + length];
                    if (i != 0) {
                        System.arraycopy(labels, 0, newArray, 0, i);
                    }
                    // Each entry except the last is followed by reading the next tag, which is the
                    // same tag 114 counted above. The last entry leaves its following tag for the
                    // readTag at the top of the loop, so a run never swallows the next field.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new Labels();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // length is at least 1, so i now points at the last slot.
                    newArray[i] = new Labels();
                    input.readMessage(newArray[i]);
                    labels = newArray;
                    break;
                }
                case 122: {
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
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
                case 130: {
                    // Claim items carry no fields, but each one read still adds a slot, so the
                    // number of entries is kept.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                    int i = items == null ? 0 : items.length;
                    ClaimRequestItem[] newArray = new ClaimRequestItem[i + length];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new ClaimRequestItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new ClaimRequestItem();
                    input.readMessage(newArray[i]);
                    items = newArray;
                    break;
                }
                case 136: {
                    pending = input.readBool();
                    break;
                }
                case 144: {
                    confirmed = input.readBool();
                    break;
                }
                case 154: {
                    // readMessage hands the bytes to the existing fee's mergeFrom instead of a
                    // fresh object, so values from an earlier entry can remain.
                    if (fee == null) {
                        fee = new Details();
                    }
                    input.readMessage(fee);
                    break;
                }
                case 162: {
                    // Timeline entries use the same appending scheme, so steps from a second input
                    // land after the ones already held.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int i = timeline == null ? 0 : timeline.length;
                    TimelineItem[] newArray = new TimelineItem[i + length];
                    if (i != 0) {
                        System.arraycopy(timeline, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TimelineItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TimelineItem();
                    input.readMessage(newArray[i]);
                    timeline = newArray;
                    break;
                }
                case 168: {
                    cursor = input.readInt64();
                    break;
                }
                default: {
                    // Unknown fields are skipped, not stored, so writing the record again drops
                    // them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, and each repeated entry goes out with its own tag,
        // not packed.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!symbol.equals("")) {
            output.writeString(3, symbol);
        }
        if (!amount.equals("")) {
            output.writeString(4, amount);
        }
        if (!amountExtra.equals("")) {
            output.writeString(5, amountExtra);
        }
        if (time != 0L) {
            output.writeInt64(6, time);
        }
        if (state != 0) {
            output.writeInt32(7, state);
        }
        if (status != 0) {
            output.writeInt32(8, status);
        }
        if (!billId.equals("")) {
            output.writeString(9, billId);
        }
        if (!from.equals("")) {
            output.writeString(10, from);
        }
        if (!to.equals("")) {
            output.writeString(11, to);
        }
        if (!gasPrice.equals("")) {
            output.writeString(12, gasPrice);
        }
        if (gasLimit != 0) {
            output.writeInt32(13, gasLimit);
        }
        if (labels != null) {
            for (Labels element : labels) {
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }
        if (borrowedAssets != null) {
            for (BorrowedAsset element : borrowedAssets) {
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        if (items != null) {
            for (ClaimRequestItem element : items) {
                if (element != null) {
                    output.writeMessage(16, element);
                }
            }
        }
        if (pending) {
            output.writeBool(17, pending);
        }
        if (confirmed) {
            output.writeBool(18, confirmed);
        }
        if (fee != null) {
            output.writeMessage(19, fee);
        }
        if (timeline != null) {
            for (TimelineItem element : timeline) {
                if (element != null) {
                    output.writeMessage(20, element);
                }
            }
        }
        if (cursor != 0L) {
            output.writeInt64(21, cursor);
        }
    }

    /**
     * amountExtra under the name extraAmount; not a field of its own.
     */
    public String getExtraAmount() {
        // Shares storage with getTokenValue, so setting either name changes both.
        return amountExtra;
    }

    public void setExtraAmount(String value) {
        amountExtra = value;
    }

    /**
     * amountExtra under the name tokenValue; not a field of its own.
     */
    public String getTokenValue() {
        return amountExtra;
    }

    public void setTokenValue(String value) {
        amountExtra = value;
    }

    /**
     * time under the name timestamp; not a field of its own.
     */
    public long getTimestamp() {
        return time;
    }

    /**
     * time is still written as field 6, so this changes what is serialized.
     */
    public void setTimestamp(long value) {
        time = value;
    }

    /**
     * billId under the name txHash; not a field of its own.
     */
    public String getTxHash() {
        // Returns the same billId that getTxId returns, and both setters write over it.
        return billId;
    }

    public void setTxHash(String value) {
        billId = value;
    }

    /**
     * billId under the name txId; not a field of its own.
     */
    public String getTxId() {
        return billId;
    }

    public void setTxId(String value) {
        billId = value;
    }

    /**
     * labels under the name assets; not a field of its own.
     */
    public Labels[] getAssets() {
        // Returns the array held, not a copy. Writing into it changes this message, and a later
        // mergeFrom may swap in a new array.
        return labels;
    }

    public void setAssets(Labels[] value) {
        // A null array is allowed and is written as no entries.
        labels = value;
    }

    /**
     * borrowedAssets under the name borrowedAssetList; not a field of its own.
     */
    public BorrowedAsset[] getBorrowedAssetList() {
        return borrowedAssets;
    }

    public void setBorrowedAssetList(BorrowedAsset[] value) {
        borrowedAssets = value;
    }

    /**
     * items under the name claimItems; not a field of its own.
     */
    public ClaimRequestItem[] getClaimItems() {
        return items;
    }

    public void setClaimItems(ClaimRequestItem[] value) {
        items = value;
    }

    /**
     * fee under the name details; not a field of its own.
     */
    public Details getDetails() {
        // May be null when no fee was set or read.
        return fee;
    }

    public void setDetails(Details value) {
        // Setting null removes field 19 from the output.
        fee = value;
    }
}
