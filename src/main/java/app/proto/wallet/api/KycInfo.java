/*
 * Holds two scalar fields and converts them to and from the protobuf wire format.
 * computeSerializedSize and writeTo skip the same default values, false and 0, so the size they
 * report matches the bytes written. mergeFrom reads tags until the input ends and skips any field
 * it does not know.
 */
package app.proto.wallet.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * KYC terms of a dapp: whether it needs KYC (field 1) and the KYC state (field 2).
 */
public final class KycInfo extends MessageNano {
    public boolean needKyc;
    public int kycState;

    public KycInfo() {
        needKyc = false;
        kycState = 0;
        // -1 marks the size as not yet computed, so the first size query runs
        // computeSerializedSize.
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (needKyc) {
            // One tag byte plus one byte for true, 2 bytes in all. A negative kycState would cost
            // the tag plus a ten-byte sign-extended varint.
            size += CodedOutputByteBufferNano.computeBoolSize(1, needKyc);
        }
        if (kycState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, kycState);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input ended. 8 and 16 are fields 1 and 2 with the varint wire
                // type.
                case 0: return this;
                case 8: {
                    needKyc = input.readBool();
                    break;
                }
                case 16: {
                    kycState = input.readInt32();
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
        if (needKyc) {
            output.writeBool(1, needKyc);
        }
        if (kycState != 0) {
            output.writeInt32(2, kycState);
        }
    }
}
