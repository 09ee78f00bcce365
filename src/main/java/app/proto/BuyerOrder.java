/*
 * Carries a price and a count as strings and converts them to and from protobuf nano wire form,
 * with field 1 for price and field 2 for count, each written only when non-empty. writeTo and
 * computeSerializedSize must skip the same fields, or the length that an enclosing message writes
 * ahead of this one will not match the bytes that follow.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One order in a market order book: price and count, as decimal strings.
 */
public final class BuyerOrder extends MessageNano {

    /**
     * One instance is shared by every caller, since a zero-length array has no slots to change.
     */
    private static volatile BuyerOrder[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static BuyerOrder[] emptyArray() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new BuyerOrder[0];
                }
            }
        }
        return instances;
    }

    public String price;
    public String count;

    public BuyerOrder() {
        price = "";
        count = "";
        // -1 tells the library that the size has not been counted yet.
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Price "1.5" costs 1 tag byte, 1 length byte and 3 characters, 5 bytes. An empty price
        // costs none and reads back as empty.
        if (!price.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, price);
        }
        if (!count.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, count);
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
                // Tag 10 is field 1 as length-delimited (1 << 3 | 2) and 18 is field 2. A tag of 0
                // means the input ended.
                case 10: {
                    price = input.readString();
                    break;
                }
                case 18: {
                    count = input.readString();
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
        if (!price.equals("")) {
            output.writeString(1, price);
        }
        if (!count.equals("")) {
            output.writeString(2, count);
        }
    }
}
