/*
 * Defines a wire message with a Header under field 1 and an Items list under field 2, read and
 * written through the protobuf nano runtime. Items holds repeated Record3 entries. On read it
 * grows its array by the number of consecutive same-tag entries and appends them. On write it
 * emits each non-null entry under field 1. Null fields and null entries are left out of both the
 * size and the output.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Batch extends MessageNano {

    public static final class Items extends MessageNano {
        /**
         * Repeated field 1. Merging appends to this array instead of replacing it, and null slots
         * are skipped on write.
         */
        public Record3[] items;

        public Items() {
            items = Record3.getInstances();
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (items != null && items.length > 0) {
                for (Record3 item : items) {
                    if (item != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                    }
                }
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        // The library counts how many consecutive tag-10 entries follow, the
                        // current one included. So arrayLength is at least 1, and the last slot
                        // filled below always exists.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int current = (items == null) ? 0 : items.length;
                        Record3[] newItems = new Record3[current + arrayLength];
                        if (current != 0) {
                            System.arraycopy(items, 0, newItems, 0, current);
                        }
                        // Every slot but the last is filled through the helper, and its return
                        // value becomes the next index. Example: 2 existing items and 3 incoming
                        // ones give an array of 5, with slots 0 and 1 copied, and the loop runs
                        // until current reaches index 4.
                        while (current < newItems.length - 1) {
                            newItems[current] = new Record3();
                            current = GeneralUtils.readNestedAndSum(input, newItems[current], current, 1);
                        }
                        // The last entry is read with readMessage alone, which leaves the tag
                        // after it for the outer readTag.
                        newItems[current] = new Record3();
                        input.readMessage(newItems[current]);
                        items = newItems;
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
                for (Record3 item : items) {
                    if (item != null) {
                        output.writeMessage(1, item);
                    }
                }
            }
        }
    }


    public Header header;
    public Items body;

    public Batch() {
        super();
        // Both fields start null and are created only when their tag is read, so an absent header
        // stays null and is not written.
        header = null;
        body = null;
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    if (header == null) {
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Items();
                    }
                    input.readMessage(body);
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
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
