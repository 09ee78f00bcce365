/*
 * Holds six fields of one record and converts them to and from the protobuf wire format through
 * the nano runtime. computeSerializedSize and writeTo test the same fields in the same order, so
 * the size the runtime caches matches the bytes written. mergeFrom reads tags until the input ends
 * and sets whichever fields appear. Empty strings and a null kycInfo are left off the wire, so
 * they read back as the defaults the constructor sets.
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
 * One web dapp: identity, its url and its KYC need.
 */
public final class Record2 extends MessageNano {

    /**
     * Volatile, so a thread that sees a non-null value also sees the finished array; the unlocked
     * first check in emptyArray depends on this.
     */
    private static volatile Record2[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static Record2[] emptyArray() {
        // The first check runs without the lock, so calls after the first one skip locking. The
        // second check runs inside the lock, so two racing threads create only one array.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new Record2[0];
                }
            }
        }
        return instances;
    }

    public String appId;
    public String name;
    public String iconUrl;
    public String dappUrl;
    public String description;
    public KycInfo kycInfo;

    public Record2() {
        appId = "";
        name = "";
        iconUrl = "";
        dappUrl = "";
        description = "";
        kycInfo = null;
        // -1 marks the serialized size as not yet computed, so the runtime calls
        // computeSerializedSize the first time it needs the size.
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // A string field costs a tag byte, a length varint and its UTF-8 bytes; for example, appId
        // "abc" adds 1 + 1 + 3 = 5 bytes.
        if (!appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!iconUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, iconUrl);
        }
        if (!dappUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, dappUrl);
        }
        if (!description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, description);
        }
        if (kycInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, kycInfo);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // A tag is the field number times 8 plus the wire type, so 10 is field 1 with type 2
        // (length-delimited) and 50 is field 6. readTag gives 0 at the end of input.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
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
                    dappUrl = input.readString();
                    break;
                }
                case 42: {
                    description = input.readString();
                    break;
                }
                case 50: {
                    // A repeated field 6 merges into the same KycInfo instead of replacing it,
                    // while a repeated string field simply overwrites the earlier value.
                    if (kycInfo == null) {
                        kycInfo = new KycInfo();
                    }
                    input.readMessage(kycInfo);
                    break;
                }
                default: {
                    // Unknown fields are skipped and dropped, not kept; a false result means an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!appId.equals("")) {
            output.writeString(1, appId);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!iconUrl.equals("")) {
            output.writeString(3, iconUrl);
        }
        if (!dappUrl.equals("")) {
            output.writeString(4, dappUrl);
        }
        if (!description.equals("")) {
            output.writeString(5, description);
        }
        if (kycInfo != null) {
            output.writeMessage(6, kycInfo);
        }
    }
}
