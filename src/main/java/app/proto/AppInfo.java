/*
 * Wire form of one app entry. It has twenty-one scalar fields (twelve strings, eight int32s, one
 * bool) and a KycInfo submessage at field 18, numbered 1 to 22, plus a shared empty array. Every
 * field starts at its default and is written only when it differs from that default.
 * computeSerializedSize and writeTo apply the same tests in field order, and mergeFrom maps each
 * tag back to its field.
 */
package app.proto;

import app.proto.wallet.api.KycInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One dapp the wallet lists and binds to: identity, where to get and open it, binding state and
 * reward, and its KYC need.
 */
public final class AppInfo extends MessageNano {

    /**
     * volatile, so a thread that sees the array set also sees it fully built.
     */
    private static volatile AppInfo[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static AppInfo[] emptyArray() {
        // The first check skips the lock once the array exists; the second, inside the lock, keeps
        // two racing threads from each creating one.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    // It has no elements, so every caller can share this one instance.
                    instances = new AppInfo[0];
                }
            }
        }
        return instances;
    }

    public String appId;
    public String name;
    public String iconUrl;
    public String description;
    public String scheme;
    public int state;
    public String userId;
    public String address;
    public String downloadUrl;
    public int bindReward;
    public int dappType;
    public boolean autoTransaction;
    public String rewardTTC;
    public int rewardState;
    public int firstOfferRewardTime;
    public String popupUrl;
    public String symbol;
    public KycInfo kycInfo;
    public String packageName;
    public int status;
    public int type;
    public int bindState;

    /**
     * Strings start as "" rather than null because the size and write methods call equals on them;
     * a string set to null later throws there.
     */
    public AppInfo() {
        appId = "";
        name = "";
        iconUrl = "";
        description = "";
        scheme = "";
        state = 0;
        userId = "";
        address = "";
        downloadUrl = "";
        bindReward = 0;
        dappType = 0;
        autoTransaction = false;
        rewardTTC = "";
        rewardState = 0;
        firstOfferRewardTime = 0;
        popupUrl = "";
        symbol = "";
        kycInfo = null;
        packageName = "";
        status = 0;
        type = 0;
        bindState = 0;
        // -1 means the serialized size has not been computed yet.
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Example: appId "abc" adds 5 bytes: tag byte 10, length byte 3, then three data bytes.
        if (!appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, description);
        }
        if (!scheme.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, scheme);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, state);
        }
        if (!userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, userId);
        }
        if (!address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, address);
        }
        if (!downloadUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, downloadUrl);
        }
        if (bindReward != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, bindReward);
        }
        if (dappType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, dappType);
        }
        // false is the default and is left off; true costs two bytes, tag 96 and value 1.
        if (autoTransaction) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, autoTransaction);
        }
        if (!rewardTTC.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, rewardTTC);
        }
        if (rewardState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, rewardState);
        }
        if (firstOfferRewardTime != 0) {
            // A negative int32 is sign-extended to ten varint bytes, so negative values cost far
            // more than small positive ones.
            size += CodedOutputByteBufferNano.computeInt32Size(15, firstOfferRewardTime);
        }
        if (!popupUrl.equals("")) {
            // Fields 16 and up need a two-byte tag because their tag value is 128 or more;
            // popupUrl's tag is 16 << 3 | 2 = 130.
            size += CodedOutputByteBufferNano.computeStringSize(16, popupUrl);
        }
        if (!symbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, symbol);
        }
        // A non-null kycInfo is counted even when empty: two tag bytes for 146 plus a zero length
        // byte add three bytes.
        if (kycInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, kycInfo);
        }
        if (!packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, packageName);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, status);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, type);
        }
        if (bindState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, bindState);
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
                // Each case label is the field number << 3 | the wire type. For example, 10 is
                // field 1 as a length-delimited string and 48 is field 6 as a varint.
                case 10: {
                    appId = input.readString();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    iconUrl = input.readString();
                    break;
                }
                case 34: {
                    description = input.readString();
                    break;
                }
                case 42: {
                    scheme = input.readString();
                    break;
                }
                case 48: {
                    state = input.readInt32();
                    break;
                }
                case 58: {
                    userId = input.readString();
                    break;
                }
                case 66: {
                    address = input.readString();
                    break;
                }
                case 74: {
                    downloadUrl = input.readString();
                    break;
                }
                case 80: {
                    bindReward = input.readInt32();
                    break;
                }
                case 88: {
                    dappType = input.readInt32();
                    break;
                }
                // 96 = 12 << 3 | 0; readBool reads a varint, and any nonzero value gives true.
                case 96: {
                    autoTransaction = input.readBool();
                    break;
                }
                case 106: {
                    rewardTTC = input.readString();
                    break;
                }
                case 112: {
                    rewardState = input.readInt32();
                    break;
                }
                case 120: {
                    firstOfferRewardTime = input.readInt32();
                    break;
                }
                case 130: {
                    popupUrl = input.readString();
                    break;
                }
                case 138: {
                    symbol = input.readString();
                    break;
                }
                // 146 = 18 << 3 | 2. readMessage merges into an existing kycInfo, so KycInfo data
                // split across two occurrences is combined.
                case 146: {
                    if (kycInfo == null) {
                        kycInfo = new KycInfo();
                    }
                    input.readMessage(kycInfo);
                    break;
                }
                case 154: {
                    packageName = input.readString();
                    break;
                }
                case 160: {
                    status = input.readInt32();
                    break;
                }
                case 168: {
                    type = input.readInt32();
                    break;
                }
                // 176 = 22 << 3 | 0, the highest field this message knows.
                case 176: {
                    bindState = input.readInt32();
                    break;
                }
                default: {
                    // Skipped fields are not stored, so this entry loses them if it is written out
                    // again.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each write uses the same test as computeSerializedSize, so the bytes written match the
        // cached size; writes follow field-number order.
        if (!appId.equals("")) {
            output.writeString(1, appId);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!iconUrl.equals("")) {
            output.writeString(3, iconUrl);
        }
        if (!description.equals("")) {
            output.writeString(4, description);
        }
        if (!scheme.equals("")) {
            output.writeString(5, scheme);
        }
        if (state != 0) {
            output.writeInt32(6, state);
        }
        if (!userId.equals("")) {
            output.writeString(7, userId);
        }
        if (!address.equals("")) {
            output.writeString(8, address);
        }
        if (!downloadUrl.equals("")) {
            output.writeString(9, downloadUrl);
        }
        if (bindReward != 0) {
            output.writeInt32(10, bindReward);
        }
        if (dappType != 0) {
            output.writeInt32(11, dappType);
        }
        if (autoTransaction) {
            output.writeBool(12, autoTransaction);
        }
        if (!rewardTTC.equals("")) {
            output.writeString(13, rewardTTC);
        }
        if (rewardState != 0) {
            output.writeInt32(14, rewardState);
        }
        if (firstOfferRewardTime != 0) {
            output.writeInt32(15, firstOfferRewardTime);
        }
        if (!popupUrl.equals("")) {
            output.writeString(16, popupUrl);
        }
        if (!symbol.equals("")) {
            output.writeString(17, symbol);
        }
        // A null kycInfo is omitted; a non-null one is written as a nested message with its own
        // length prefix.
        if (kycInfo != null) {
            output.writeMessage(18, kycInfo);
        }
        if (!packageName.equals("")) {
            output.writeString(19, packageName);
        }
        if (status != 0) {
            output.writeInt32(20, status);
        }
        if (type != 0) {
            output.writeInt32(21, type);
        }
        if (bindState != 0) {
            output.writeInt32(22, bindState);
        }
    }
}
