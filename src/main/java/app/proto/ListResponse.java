/*
 * Defines a protocol buffer nano response that pairs a batch header message with an item list. The
 * list carries repeated key-value entries and a cursor string. Each message sizes, writes and
 * parses its fields under matching conditions. Parsing merges: the nested list is reused, entries
 * are appended and the cursor is overwritten.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import app.text.GeneralUtils;

/**
 * Top-level message with batch as field 1 and itemList as field 2, each omitted when null.
 */
public final class ListResponse extends MessageNano {
    public Header3 batch = null;
    public ItemList itemList = null;

    public ListResponse() {
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int serializedSize = 0;
        if (this.batch != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.batch);
        }
        if (this.itemList != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.itemList);
        }
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reusing an existing batch or itemList makes a second occurrence of the field
                    // merge into the earlier value.
                    if (this.batch == null) this.batch = new Header3();
                    input.readMessage(this.batch);
                    break;
                case 18:
                    if (this.itemList == null) this.itemList = new ItemList();
                    input.readMessage(this.itemList);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.batch != null) {
            output.writeMessage(1, this.batch);
        }
        if (this.itemList != null) {
            output.writeMessage(2, this.itemList);
        }
    }

    /**
     * Holds the repeated entries as field 1 and the cursor string as field 2.
     */
    public static final class ItemList extends MessageNano {
        public ItemEntry[] items = ItemEntry.getInstances();
        public String cursor = "";

        public ItemList() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int serializedSize = 0;
            // Null slots in items are skipped, so they take no bytes and do not appear after a
            // round trip.
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ItemEntry element = this.items[i];
                    if (element != null) {
                        serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (!this.cursor.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.cursor);
            }
            return serializedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            ItemEntry[] newItems;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // arrayLen is the number of consecutive field-1 entries ahead, counted
                        // without consuming them; with 4 existing items and a run of 2, newItems
                        // has length 6, slots 0 to 3 are copied and slots 4 to 5 are parsed.
                        int arrayLen = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int oldLen = this.items == null ? 0 : this.items.length;
                        newItems = new ItemEntry[arrayLen + oldLen];
                        if (oldLen != 0) {
                            System.arraycopy(this.items, 0, newItems, 0, oldLen);
                        }
                        int i = oldLen;
                        // The loop stops one short of the end and the last entry is read with
                        // readMessage alone, leaving the next tag for the outer readTag.
                        while (i < newItems.length - 1) {
                            newItems[i] = new ItemEntry();
                            i = GeneralUtils.readNestedAndSum(input, newItems[i], i, 1);
                        }
                        newItems[i] = new ItemEntry();
                        input.readMessage(newItems[i]);
                        this.items = newItems;
                        break;
                    case 18:
                        // 18 is field 2 with wire type 2; a later cursor replaces an earlier one.
                        this.cursor = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.items != null && this.items.length > 0) {
                for (int i = 0; i < this.items.length; i++) {
                    ItemEntry element = this.items[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // The cursor must not be null; an empty cursor is not written, so it reads back as
            // empty.
            if (!this.cursor.equals("")) {
                output.writeString(2, this.cursor);
            }
        }

        public static final class ItemEntry extends MessageNano {
            /**
             * Lazily holds one shared empty array for the default items value; volatile plus the
             * lock keeps concurrent first calls from seeing a half-set field.
             */
            private static volatile ItemEntry[] instances;
            public String key = "";
            public String value = "";

            public ItemEntry() {
                cachedSize = -1;
            }

            public static ItemEntry[] getInstances() {
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new ItemEntry[0];
                        }
                    }
                }
                return instances;
            }

            @Override
            protected int computeSerializedSize() {
                int serializedSize = 0;
                // Each string is written only when non-empty, using tags 10 and 18 when parsed
                // back.
                if (!this.key.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.key);
                }
                if (!this.value.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.value);
                }
                return serializedSize;
            }

            @Override
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.key = input.readString();
                            break;
                        case 18:
                            this.value = input.readString();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (!this.key.equals("")) {
                    output.writeString(1, this.key);
                }
                if (!this.value.equals("")) {
                    output.writeString(2, this.value);
                }
            }
        }
    }
}
