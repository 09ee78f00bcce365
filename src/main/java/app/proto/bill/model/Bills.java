/*
 * Defines BillPage, a message with a repeated BillItem field 1 and a boolean field 2, inside a
 * holder class that cannot be instantiated. Writing emits one field-1 entry per non-null item, in
 * array order. Parsing appends each run of consecutive field-1 entries to the items already
 * present, so merging two pages concatenates their items.
 */
package app.proto.bill.model;

import app.proto.BillItem;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the bill page message, one page of a token's transaction history (reply 23003).
 */
public final class Bills {

    private Bills() {
    }

    /**
     * The bills of one page in field 1 and, in field 2, whether another page follows.
     */
    public static final class BillPage extends MessageNano {
        public BillItem[] items;
        public boolean hasMore;

        public BillPage() {
            // Starts as a shared empty array rather than null, so loops over items work on a fresh
            // page.
            items = BillItem.emptyArray();
            hasMore = false;
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (items != null && items.length > 0) {
                for (BillItem item : items) {
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            if (hasMore) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, hasMore);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // Counts how many field-1 entries follow back to back from here, then
                        // rewinds so they can be read. For example, 2 existing items plus 3
                        // entries give an array of 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = (items == null) ? 0 : items.length;
                        BillItem[] newItems = new BillItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newItems, 0, i);
                        }
                        // Each read except the last is followed by readTag, which steps over the
                        // next entry's tag, already known to be 10. The tag after the last entry
                        // is left for the outer loop.
                        for (; i < newItems.length - 1; i++) {
                            newItems[i] = new BillItem();
                            input.readMessage(newItems[i]);
                            input.readTag();
                        }
                        newItems[i] = new BillItem();
                        input.readMessage(newItems[i]);
                        items = newItems;
                        break;
                    }
                    case 16: {
                        // Only true is written, so a page with hasMore false has no field 2 and
                        // reads back false.
                        hasMore = input.readBool();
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
            if (items != null && items.length > 0) {
                for (BillItem item : items) {
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
            if (hasMore) {
                output.writeBool(2, hasMore);
            }
        }
    }
}
