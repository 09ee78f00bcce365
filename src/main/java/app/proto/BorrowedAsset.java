/*
 * Holds three strings for one borrowed entry and converts them to and from protobuf nano wire
 * form. mergeFrom reads tag by tag until the input ends. writeTo emits each non-empty field in
 * field-number order, and computeSerializedSize must count exactly those bytes; cachedSize -1
 * means they are not yet counted.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One borrowed token: symbol, amount and its value.
 */
public final class BorrowedAsset extends MessageNano {

    /**
     * volatile so a thread that sees the reference also sees the finished array, which the
     * double-checked lock in emptyArray relies on.
     */
    private static volatile BorrowedAsset[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static BorrowedAsset[] emptyArray() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new BorrowedAsset[0];
                }
            }
        }
        return instances;
    }

    /**
     * These must not be null, because size and write both call equals on them.
     */
    public String symbol;
    public String amount;
    public String borrowedValue;

    public BorrowedAsset() {
        symbol = "";
        amount = "";
        borrowedValue = "";
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // An empty string is the wire default and is left out. Symbol "ABC" adds 1 tag byte, 1
        // length byte and 3 data bytes, 5 in all.
        if (!symbol.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, symbol);
        }
        if (!amount.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, amount);
        }
        if (!borrowedValue.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, borrowedValue);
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
                // Tag 10 is field 1 as length-delimited (1 << 3 | 2), and 18 and 26 are fields 2
                // and 3. A later copy of a field overwrites the earlier one.
                case 10: {
                    symbol = input.readString();
                    break;
                }
                case 18: {
                    amount = input.readString();
                    break;
                }
                case 26: {
                    borrowedValue = input.readString();
                    break;
                }
                // Unknown fields are skipped, not stored, so writing the message again drops them;
                // a false result ends the read.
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
        if (!symbol.equals("")) {
            output.writeString(1, symbol);
        }
        if (!amount.equals("")) {
            output.writeString(2, amount);
        }
        if (!borrowedValue.equals("")) {
            output.writeString(3, borrowedValue);
        }
    }
}
