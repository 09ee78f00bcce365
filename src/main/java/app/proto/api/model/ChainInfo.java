/*
 * Encodes one record, an int32 in field 1 and two strings in fields 2 and 3, in protobuf nano
 * format, leaving out any field at its default. emptyArray builds one shared zero-length ChainInfo
 * array on first request, under the library's init lock, so callers can share it instead of
 * allocating their own.
 */
package app.proto.api.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One fiat currency of the app config: its type in field 1, the TTC price in that currency (code)
 * in field 2 and the rate used for the fiat total in field 3.
 */
public final class ChainInfo extends MessageNano {
    private static volatile ChainInfo[] instances;

    public int currencyType;
    /**
     * Both strings are stored and sent exactly as given; this class does no number parsing on
     * them.
     */
    public String code;
    public String rate;

    /**
     * Every call after the first returns the same instance. Sharing it works because a zero-length
     * array has no slots to write.
     */
    public static ChainInfo[] emptyArray() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ChainInfo[0];
                }
            }
        }
        return instances;
    }

    public ChainInfo() {
        currencyType = 0;
        code = "";
        rate = "";
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (currencyType != 0) {
            // An int32 costs one tag byte plus its varint: currencyType 3 gives 2 bytes, and 300
            // gives 3.
            size += CodedOutputByteBufferNano.computeInt32Size(1, currencyType);
        }
        if (!code.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        if (!rate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, rate);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited
                // strings.
                case 8: {
                    currencyType = input.readInt32();
                    break;
                }
                case 18: {
                    code = input.readString();
                    break;
                }
                case 26: {
                    rate = input.readString();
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
        if (currencyType != 0) {
            output.writeInt32(1, currencyType);
        }
        if (!code.equals("")) {
            output.writeString(2, code);
        }
        if (!rate.equals("")) {
            output.writeString(3, rate);
        }
    }
}
