/*
 * Holds a sixteen-field message and converts it to and from the protobuf nano wire format, and
 * exposes several fields through accessor pairs under other names. The size, write and merge
 * methods follow one pattern: fields equal to their defaults are skipped on output, and parsing
 * overwrites each field it meets. The accessor pairs add no state; each reads or assigns one
 * field. orderNumber and counterparty each have two pairs, so a set through either name changes
 * what both getters return.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A dapp order to pay (the signed body of the 23019 reply), and the bill it became (recordId)
 * once paid. The pay screens and the signature check use other names for several fields; those
 * are getters and setters of the field, listed under it.
 */
public final class Detail extends MessageNano {

    /**
     * Field 1. The int fields are varints, so a negative value costs ten bytes and 0 is not sent.
     */
    public int type;
    public String recordId;
    public int status;
    public String toAddress;
    public String amount;
    public int tokenId;
    public int gasLimit;
    public String gasPrice;
    public String txHash;
    /**
     * orderId and orderNumber are separate fields 10 and 11; the orderNum and outTradeNo accessors
     * both reach orderNumber and never orderId.
     */
    public String orderId;
    public String orderNumber;
    public String orderContent;
    public String counterparty;
    public String payload;
    /**
     * Fields 15 and 16 are int64 varints; 0 counts as unset and is not written.
     */
    public long createTime;
    public long expireTime;

    /**
     * Every string starts as "" and every number as 0, the values the write path skips, so a new
     * Detail encodes to zero bytes until a field is set.
     */
    public Detail() {
        type = 0;
        recordId = "";
        status = 0;
        toAddress = "";
        amount = "";
        tokenId = 0;
        gasLimit = 0;
        gasPrice = "";
        txHash = "";
        orderId = "";
        orderNumber = "";
        orderContent = "";
        counterparty = "";
        payload = "";
        createTime = 0L;
        expireTime = 0L;
        // -1 tells MessageNano the size is not yet computed.
        cachedSize = -1;
    }

    /**
     * Each present field adds tag, optional length and data. An amount of "25" adds 1 + 1 + 2 = 4
     * bytes, and a createTime of 1000 adds 1 tag byte and 2 varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (!recordId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, recordId);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        if (!toAddress.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, toAddress);
        }
        if (!amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, amount);
        }
        if (tokenId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, tokenId);
        }
        if (gasLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, gasLimit);
        }
        if (!gasPrice.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, gasPrice);
        }
        if (!txHash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, txHash);
        }
        if (!orderId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, orderId);
        }
        if (!orderNumber.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, orderNumber);
        }
        if (!orderContent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, orderContent);
        }
        if (!counterparty.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, counterparty);
        }
        if (!payload.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, payload);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, createTime);
        }
        // Field 16 is the first whose tag needs two bytes: 16 times 8 is 128, past the 127 that a
        // one-byte varint holds.
        if (expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, expireTime);
        }
        return size;
    }

    /**
     * Reads tag after tag until 0 ends the input, assigning each field it recognises. A field that
     * appears twice keeps the last value. Fields not on the wire keep their current values instead
     * of being reset.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    type = input.readInt32();
                    break;
                }
                case 18: {
                    recordId = input.readString();
                    break;
                }
                case 24: {
                    status = input.readInt32();
                    break;
                }
                case 34: {
                    toAddress = input.readString();
                    break;
                }
                case 42: {
                    amount = input.readString();
                    break;
                }
                case 48: {
                    tokenId = input.readInt32();
                    break;
                }
                case 56: {
                    gasLimit = input.readInt32();
                    break;
                }
                case 66: {
                    gasPrice = input.readString();
                    break;
                }
                case 74: {
                    txHash = input.readString();
                    break;
                }
                case 82: {
                    orderId = input.readString();
                    break;
                }
                case 90: {
                    orderNumber = input.readString();
                    break;
                }
                case 98: {
                    orderContent = input.readString();
                    break;
                }
                case 106: {
                    counterparty = input.readString();
                    break;
                }
                case 114: {
                    payload = input.readString();
                    break;
                }
                // Tag 120 is field 15 as a varint; readInt64 keeps the full 64-bit value.
                case 120: {
                    createTime = input.readInt64();
                    break;
                }
                // Tag 128 is field 16; readTag returns it as one int although it spans two bytes.
                case 128: {
                    expireTime = input.readInt64();
                    break;
                }
                // Fields this class does not know are skipped and their data dropped; a false
                // result, given for an end-group tag, ends the merge.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Must test and order fields exactly as computeSerializedSize does, since a writer nesting
     * this message uses that size as the length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (!recordId.equals("")) {
            output.writeString(2, recordId);
        }
        if (status != 0) {
            output.writeInt32(3, status);
        }
        if (!toAddress.equals("")) {
            output.writeString(4, toAddress);
        }
        if (!amount.equals("")) {
            output.writeString(5, amount);
        }
        if (tokenId != 0) {
            output.writeInt32(6, tokenId);
        }
        if (gasLimit != 0) {
            output.writeInt32(7, gasLimit);
        }
        if (!gasPrice.equals("")) {
            output.writeString(8, gasPrice);
        }
        if (!txHash.equals("")) {
            output.writeString(9, txHash);
        }
        if (!orderId.equals("")) {
            output.writeString(10, orderId);
        }
        if (!orderNumber.equals("")) {
            output.writeString(11, orderNumber);
        }
        if (!orderContent.equals("")) {
            output.writeString(12, orderContent);
        }
        if (!counterparty.equals("")) {
            output.writeString(13, counterparty);
        }
        if (!payload.equals("")) {
            output.writeString(14, payload);
        }
        if (createTime != 0L) {
            output.writeInt64(15, createTime);
        }
        if (expireTime != 0L) {
            output.writeInt64(16, expireTime);
        }
    }

    /**
     * recordId under the name orderNo; not a field of its own.
     */
    public String getOrderNo() {
        return recordId;
    }

    /**
     * Assigns recordId directly, so a null here makes the next size or write call throw when it
     * calls equals.
     */
    public void setOrderNo(String value) {
        recordId = value;
    }

    /**
     * status under the name state; not a field of its own.
     */
    public int getState() {
        return status;
    }

    /**
     * Changes the value written as field 3; 0 leaves the field off the wire.
     */
    public void setState(int value) {
        status = value;
    }

    /**
     * toAddress under the name partnerAddress; not a field of its own.
     */
    public String getPartnerAddress() {
        return toAddress;
    }

    /**
     * Stores the string as field 4 without any check on its form.
     */
    public void setPartnerAddress(String value) {
        toAddress = value;
    }

    /**
     * amount under the name totalFee; not a field of its own.
     */
    public String getTotalFee() {
        return amount;
    }

    /**
     * Sets field 5; an empty string drops the field from the output.
     */
    public void setTotalFee(String value) {
        amount = value;
    }

    /**
     * gasLimit under the name payGasLimit; not a field of its own.
     */
    public int getPayGasLimit() {
        return gasLimit;
    }

    /**
     * 0 here means field 7 is left off the wire.
     */
    public void setPayGasLimit(int value) {
        gasLimit = value;
    }

    /**
     * gasPrice under the name payGasPrice; not a field of its own.
     */
    public String getPayGasPrice() {
        return gasPrice;
    }

    /**
     * Sets field 8; like every string setter, it must not be given null.
     */
    public void setPayGasPrice(String value) {
        gasPrice = value;
    }

    /**
     * orderNumber under the name orderNum; not a field of its own.
     */
    public String getOrderNum() {
        return orderNumber;
    }

    /**
     * Shares orderNumber with setOutTradeNo. After setOrderNum("A") and then setOutTradeNo("B"),
     * getOrderNum returns "B".
     */
    public void setOrderNum(String value) {
        orderNumber = value;
    }

    /**
     * orderNumber under the name outTradeNo; not a field of its own.
     */
    public String getOutTradeNo() {
        return orderNumber;
    }

    /**
     * Overwrites whatever setOrderNum stored, since both assign field 11.
     */
    public void setOutTradeNo(String value) {
        orderNumber = value;
    }

    /**
     * orderContent under the name description; not a field of its own.
     */
    public String getDescription() {
        return orderContent;
    }

    /**
     * Sets field 12; an empty string drops it from the output.
     */
    public void setDescription(String value) {
        orderContent = value;
    }

    /**
     * counterparty under the name merchantName; not a field of its own.
     */
    public String getMerchantName() {
        return counterparty;
    }

    /**
     * Writes counterparty, so getPartnerName returns this value too.
     */
    public void setMerchantName(String value) {
        counterparty = value;
    }

    /**
     * counterparty under the name partnerName; not a field of its own.
     */
    public String getPartnerName() {
        return counterparty;
    }

    /**
     * Replaces any name set by setMerchantName; only the last call's value is sent as field 13.
     */
    public void setPartnerName(String value) {
        counterparty = value;
    }
}
