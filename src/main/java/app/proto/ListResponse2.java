/*
 * Models a reply made of an optional Header (field 1) and an optional ItemList (field 2), which
 * holds repeated Item messages. Each level reads with mergeFrom and writes with a size pass
 * followed by writeTo, skipping null and default-valued fields. Item stores four strings, an int32
 * and an int64, and exposes title a second time through a getter and setter pair. Unlike its
 * nested classes the outer class is not final, which lets it be extended.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to 23014: status in entry, the notifications in details. NtfListResponse is the same
 * message under a second name.
 */
public class ListResponse2 extends MessageNano {

    /**
     * The notifications, newest first.
     */
    public static final class ItemList extends MessageNano {

        /**
         * One notification. title is its id (read as notificationId too); summary and link are the
         * title and text shown; note holds the jump target; version is the time in seconds.
         */
        public static final class Item extends MessageNano {

            /**
             * volatile, so a thread that finds the array non-null outside the lock also sees it
             * fully built.
             */
            private static volatile Item[] instances;

            /**
             * One shared zero-length array, made once under the library lock.
             */
            public static Item[] emptyArray() {
                // The unlocked check avoids taking the lock once the array exists; the second
                // check inside the lock stops two racing callers from each making one.
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new Item[0];
                        }
                    }
                }
                return instances;
            }

            /**
             * Fields 1 to 4 must stay non-null, since both passes call equals on them; empty
             * strings and zero numbers are not written, so they read back as defaults.
             */
            public String title;
            public String summary;
            public String link;
            public String note;
            /**
             * A negative ordinal is sign-extended to 10 varint bytes: -1 costs 1 tag byte plus 10,
             * while 5 costs 2 in all.
             */
            public int ordinal;
            public long version;

            public Item() {
                title = "";
                summary = "";
                link = "";
                note = "";
                ordinal = 0;
                version = 0L;
                cachedSize = -1;
            }

            @Override
            protected int computeSerializedSize() {
                int size = 0;
                if (!title.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, title);
                }
                if (!summary.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, summary);
                }
                if (!link.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, link);
                }
                if (!note.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, note);
                }
                if (ordinal != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(5, ordinal);
                }
                if (version != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(6, version);
                }
                return size;
            }

            /**
             * Tags 40 and 48 are fields 5 and 6 with wire type 0 (varint), i.e. 5*8+0 and 6*8+0;
             * the string tags use wire type 2. A field seen twice keeps its last value, and
             * unknown tags are skipped and not kept.
             */
            @Override
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            title = input.readString();
                            break;
                        }
                        case 18: {
                            summary = input.readString();
                            break;
                        }
                        case 26: {
                            link = input.readString();
                            break;
                        }
                        case 34: {
                            note = input.readString();
                            break;
                        }
                        case 40: {
                            ordinal = input.readInt32();
                            break;
                        }
                        case 48: {
                            version = input.readInt64();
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
                if (!title.equals("")) {
                    output.writeString(1, title);
                }
                if (!summary.equals("")) {
                    output.writeString(2, summary);
                }
                if (!link.equals("")) {
                    output.writeString(3, link);
                }
                if (!note.equals("")) {
                    output.writeString(4, note);
                }
                if (ordinal != 0) {
                    output.writeInt32(5, ordinal);
                }
                if (version != 0L) {
                    output.writeInt64(6, version);
                }
            }

            /**
             * title under the name notificationId; not a field of its own.
             */
            public String getNotificationId() {
                return title;
            }

            /**
             * Replaces title, so the value set here is what goes out as field 1.
             */
            public void setNotificationId(String value) {
                title = value;
            }
        }

        /**
         * Null elements are skipped when sizing and writing, and a null array writes nothing.
         */
        public Item[] items;

        public ItemList() {
            items = Item.emptyArray();
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (items != null) {
                for (Item element : items) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends a run of consecutive tag-10 entries in one array growth, as LiquidationDetail
         * does for its lists: count the run, copy the existing items, then read the new ones.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = items == null ? 0 : items.length;
                        Item[] newArray = new Item[i + length];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Item();
                            input.readMessage(newArray[i]);
                            // Consumes the next entry's tag 10 between items; the tag after the
                            // final item is left for the outer loop, since it may be a different
                            // field.
                            input.readTag();
                        }
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        // Assigned only after the run is fully read, so a failure partway leaves
                        // the previous items.
                        items = newArray;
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
            if (items != null) {
                for (Item element : items) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
        }
    }

    /**
     * Both are null until set or read; a null one is neither sized nor written.
     */
    public Header entry;
    public ItemList details;

    public ListResponse2() {
        entry = null;
        details = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
        }
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, details);
        }
        return size;
    }

    /**
     * A repeated field-1 or field-2 entry merges into the existing Header or ItemList; for details
     * that appends more items rather than replacing the list.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (entry == null) {
                        entry = new Header();
                    }
                    input.readMessage(entry);
                    break;
                }
                case 18: {
                    if (details == null) {
                        details = new ItemList();
                    }
                    input.readMessage(details);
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

    /**
     * Writes entry before details, in field order, using the sizes cached by the preceding size
     * pass.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entry != null) {
            output.writeMessage(1, entry);
        }
        if (details != null) {
            output.writeMessage(2, details);
        }
    }
}
