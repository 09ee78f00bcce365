/*
 * Wire form of three string fields, numbered 1 to 3, each written only when non-empty. It also
 * exposes one shared zero-length array under two names.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The price and rate of one token against TTC.
 */
public final class Attribute extends MessageNano {

    /**
     * volatile, so once the array is assigned every thread sees the finished object.
     */
    private static volatile Attribute[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static Attribute[] emptyArray() {
        // The check is repeated inside the lock so that two threads arriving together create only
        // one array.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new Attribute[0];
                }
            }
        }
        return instances;
    }

    /**
     * The same shared array as emptyArray, under the name some callers use.
     */
    public static Attribute[] getInstances() {
        // Returns the same object as emptyArray, so callers of either method share a single array.
        return emptyArray();
    }

    public String symbol;
    public String price;
    public String rate;

    public Attribute() {
        // Strings start as "" because the size and write methods call equals on them; null would
        // throw there.
        symbol = "";
        price = "";
        rate = "";
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Example: symbol "abcd" adds 6 bytes: tag 10, length 4, then four data bytes.
        if (!symbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, symbol);
        }
        if (!price.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, price);
        }
        if (!rate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, rate);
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
                case 10: {
                    symbol = input.readString();
                    break;
                }
                case 18: {
                    // price and rate are kept as received text; nothing here parses them as
                    // numbers, so any format passes through unchanged.
                    price = input.readString();
                    break;
                }
                case 26: {
                    rate = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped and not stored.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!symbol.equals("")) {
            output.writeString(1, symbol);
        }
        if (!price.equals("")) {
            output.writeString(2, price);
        }
        if (!rate.equals("")) {
            output.writeString(3, rate);
        }
    }
}
