/*
 * Wire form of one bill: 27 fields numbered 1 to 27, made of int32s, int64s and strings. Each
 * field is written only when it differs from its default, and size, parse and write all use the
 * same tests. Getter and setter pairs below read and write existing fields under other names; they
 * add nothing to the wire form. Some names share a field, so setFrom also changes what getAddress
 * returns.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One wallet bill: a transfer, vote, order payment, token sale and so on, as the app reports
 * it (23005) and reads it back (23003, 23016). Several screens use other names for the same
 * field; those are getters and setters of the field, listed under it.
 */
public final class BillItem extends MessageNano {

    /**
     * volatile, so the array assigned inside the lock is seen fully built by every thread.
     */
    private static volatile BillItem[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static BillItem[] emptyArray() {
        // The check repeats under the lock so that concurrent first calls create only one array.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new BillItem[0];
                }
            }
        }
        return instances;
    }

    public int type;
    public String fromAddress;
    public String toAddress;
    /**
     * Amounts are strings, so any size of number passes through unchanged; nothing here parses or
     * checks them.
     */
    public String amount;
    public String tokenAmount;
    public String symbol;
    public int tokenId;
    /**
     * time and blockNumber are int64, so values beyond the int range encode; zero is treated as
     * unset and not written.
     */
    public long time;
    public int status;
    public String txHash;
    public String remark;
    public String errorMsg;
    /**
     * gasLimit is an int32 while gasPrice and gasUsed are strings, so only gasLimit is bounded by
     * the int range here.
     */
    public int gasLimit;
    public String gasPrice;
    public String blockHash;
    public long blockNumber;
    public int transferType;
    public int direction;
    public String description;
    public int power;
    public String votes;
    public int p;
    public int version;
    public int flag;
    public String orderData;
    public String counterparty;
    public String gasUsed;

    /**
     * Every string starts as "" because the size and write methods call equals on it; a null
     * string would throw there.
     */
    public BillItem() {
        type = 0;
        fromAddress = "";
        toAddress = "";
        amount = "";
        tokenAmount = "";
        symbol = "";
        tokenId = 0;
        time = 0L;
        status = 0;
        txHash = "";
        remark = "";
        errorMsg = "";
        gasLimit = 0;
        gasPrice = "";
        blockHash = "";
        blockNumber = 0L;
        transferType = 0;
        direction = 0;
        description = "";
        power = 0;
        votes = "";
        p = 0;
        version = 0;
        flag = 0;
        orderData = "";
        counterparty = "";
        gasUsed = "";
        // -1 marks the size as not yet computed, so the library computes it on first use.
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // type is a varint here, unlike field 1 in the other messages, which is a string; its tag
        // is 8, not 10.
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!fromAddress.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, fromAddress);
        }
        if (!toAddress.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, toAddress);
        }
        if (!amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, amount);
        }
        if (!tokenAmount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, tokenAmount);
        }
        if (!symbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, symbol);
        }
        if (tokenId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, tokenId);
        }
        // Example: time 1 costs two bytes, tag 64 and value 1; time 0 costs nothing.
        if (time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, time);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, status);
        }
        if (!txHash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, txHash);
        }
        if (!remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, remark);
        }
        if (!errorMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, errorMsg);
        }
        if (gasLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, gasLimit);
        }
        if (!gasPrice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, gasPrice);
        }
        if (!blockHash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, blockHash);
        }
        // blockNumber is the first field with a two-byte tag: 16 << 3 | 0 = 128, which needs two
        // varint bytes.
        if (blockNumber != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, blockNumber);
        }
        if (transferType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, transferType);
        }
        if (direction != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, direction);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, description);
        }
        if (power != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, power);
        }
        if (!votes.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, votes);
        }
        if (p != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, p);
        }
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, version);
        }
        if (flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, flag);
        }
        if (!orderData.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, orderData);
        }
        if (!counterparty.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, counterparty);
        }
        if (!gasUsed.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, gasUsed);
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
                // Tag 8 = 1 << 3 | 0, a varint read as int32.
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 18: {
                    fromAddress = input.readString();
                    break;
                }
                case 26: {
                    toAddress = input.readString();
                    break;
                }
                case 34: {
                    amount = input.readString();
                    break;
                }
                case 42: {
                    tokenAmount = input.readString();
                    break;
                }
                case 50: {
                    symbol = input.readString();
                    break;
                }
                case 56: {
                    tokenId = input.readInt32();
                    break;
                }
                // Tag 64 = 8 << 3 | 0; readInt64 reads the full 64-bit value.
                case 64: {
                    time = input.readInt64();
                    break;
                }
                case 72: {
                    status = input.readInt32();
                    break;
                }
                case 82: {
                    txHash = input.readString();
                    break;
                }
                case 90: {
                    remark = input.readString();
                    break;
                }
                case 98: {
                    errorMsg = input.readString();
                    break;
                }
                case 104: {
                    gasLimit = input.readInt32();
                    break;
                }
                case 114: {
                    gasPrice = input.readString();
                    break;
                }
                case 122: {
                    blockHash = input.readString();
                    break;
                }
                // Tag 128 = 16 << 3 | 0, blockNumber as an int64 varint.
                case 128: {
                    blockNumber = input.readInt64();
                    break;
                }
                case 136: {
                    transferType = input.readInt32();
                    break;
                }
                case 144: {
                    direction = input.readInt32();
                    break;
                }
                case 154: {
                    description = input.readString();
                    break;
                }
                case 160: {
                    power = input.readInt32();
                    break;
                }
                case 170: {
                    votes = input.readString();
                    break;
                }
                case 176: {
                    p = input.readInt32();
                    break;
                }
                case 184: {
                    version = input.readInt32();
                    break;
                }
                case 192: {
                    flag = input.readInt32();
                    break;
                }
                case 202: {
                    orderData = input.readString();
                    break;
                }
                case 210: {
                    counterparty = input.readString();
                    break;
                }
                // Tag 218 = 27 << 3 | 2, the highest field number this message knows.
                case 218: {
                    gasUsed = input.readString();
                    break;
                }
                default: {
                    // Anything else is skipped and not kept, so re-serializing a bill leaves it
                    // out.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The tests match computeSerializedSize one for one, so the bytes written equal the size
        // reported; fields are written in number order.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (!fromAddress.equals("")) {
            output.writeString(2, fromAddress);
        }
        if (!toAddress.equals("")) {
            output.writeString(3, toAddress);
        }
        if (!amount.equals("")) {
            output.writeString(4, amount);
        }
        if (!tokenAmount.equals("")) {
            output.writeString(5, tokenAmount);
        }
        if (!symbol.equals("")) {
            output.writeString(6, symbol);
        }
        if (tokenId != 0) {
            output.writeInt32(7, tokenId);
        }
        if (time != 0L) {
            output.writeInt64(8, time);
        }
        if (status != 0) {
            output.writeInt32(9, status);
        }
        if (!txHash.equals("")) {
            output.writeString(10, txHash);
        }
        if (!remark.equals("")) {
            output.writeString(11, remark);
        }
        if (!errorMsg.equals("")) {
            output.writeString(12, errorMsg);
        }
        if (gasLimit != 0) {
            output.writeInt32(13, gasLimit);
        }
        if (!gasPrice.equals("")) {
            output.writeString(14, gasPrice);
        }
        if (!blockHash.equals("")) {
            output.writeString(15, blockHash);
        }
        if (blockNumber != 0L) {
            output.writeInt64(16, blockNumber);
        }
        if (transferType != 0) {
            output.writeInt32(17, transferType);
        }
        if (direction != 0) {
            output.writeInt32(18, direction);
        }
        if (!description.equals("")) {
            output.writeString(19, description);
        }
        if (power != 0) {
            output.writeInt32(20, power);
        }
        if (!votes.equals("")) {
            output.writeString(21, votes);
        }
        if (p != 0) {
            output.writeInt32(22, p);
        }
        if (version != 0) {
            output.writeInt32(23, version);
        }
        if (flag != 0) {
            output.writeInt32(24, flag);
        }
        if (!orderData.equals("")) {
            output.writeString(25, orderData);
        }
        if (!counterparty.equals("")) {
            output.writeString(26, counterparty);
        }
        if (!gasUsed.equals("")) {
            output.writeString(27, gasUsed);
        }
    }

    /**
     * type under the name txType; not a field of its own.
     */
    public int getTxType() {
        // Returns exactly what field 1 holds; no code translation happens.
        return type;
    }

    /**
     * The value goes straight into field 1, so 0 is left off the wire when written.
     */
    public void setTxType(int value) {
        type = value;
    }

    /**
     * fromAddress under the name address; not a field of its own.
     */
    public String getAddress() {
        // getAddress and getFrom both read fromAddress, so a value set through either is seen by
        // both.
        return fromAddress;
    }

    /**
     * Overwrites fromAddress, the field getFrom also returns.
     */
    public void setAddress(String value) {
        fromAddress = value;
    }

    /**
     * fromAddress under the name from; not a field of its own.
     */
    public String getFrom() {
        return fromAddress;
    }

    /**
     * Overwrites fromAddress, the field getAddress also returns.
     */
    public void setFrom(String value) {
        fromAddress = value;
    }

    /**
     * toAddress under the name to; not a field of its own.
     */
    public String getTo() {
        // Reads field 3 directly.
        return toAddress;
    }

    public void setTo(String value) {
        toAddress = value;
    }

    /**
     * amount under the name value; not a field of its own.
     */
    public String getValue() {
        // Returns the amount string unchanged; no unit conversion happens.
        return amount;
    }

    /**
     * An empty value here drops field 4 on write.
     */
    public void setValue(String value) {
        amount = value;
    }

    /**
     * tokenAmount under the name tokenValue; not a field of its own.
     */
    public String getTokenValue() {
        // getTokenValue and getAmountRaw both read tokenAmount, so setting either one changes what
        // the other returns.
        return tokenAmount;
    }

    /**
     * Shares tokenAmount with setAmountRaw; the last call wins.
     */
    public void setTokenValue(String value) {
        tokenAmount = value;
    }

    /**
     * tokenAmount under the name amountRaw; not a field of its own.
     */
    public String getAmountRaw() {
        return tokenAmount;
    }

    /**
     * Shares tokenAmount with setTokenValue; the last call wins.
     */
    public void setAmountRaw(String value) {
        tokenAmount = value;
    }

    /**
     * time under the name timestamp; not a field of its own.
     */
    public long getTimestamp() {
        // Returns time unchanged; no unit conversion happens here.
        return time;
    }

    /**
     * Writes field 8 directly; a value of 0 leaves it off the wire.
     */
    public void setTimestamp(long value) {
        time = value;
    }

    /**
     * status under the name state; not a field of its own.
     */
    public int getState() {
        // Returns the status code exactly as stored in field 9.
        return status;
    }

    /**
     * Setting 0 makes status its default, so writeTo omits it.
     */
    public void setState(int value) {
        status = value;
    }

    /**
     * txHash under the name hash; not a field of its own.
     */
    public String getHash() {
        return txHash;
    }

    /**
     * An empty hash drops field 10 when written.
     */
    public void setHash(String value) {
        txHash = value;
    }

    /**
     * remark under the name memo; not a field of its own.
     */
    public String getMemo() {
        return remark;
    }

    /**
     * Writes remark, field 11, directly.
     */
    public void setMemo(String value) {
        remark = value;
    }

    /**
     * errorMsg under the name errorMessage; not a field of its own.
     */
    public String getErrorMessage() {
        return errorMsg;
    }

    /**
     * Writes errorMsg, field 12; an empty string leaves it off the wire.
     */
    public void setErrorMessage(String value) {
        errorMsg = value;
    }
}
