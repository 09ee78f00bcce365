/*
 * Defines a protobuf-nano message with two optional submessages: field 1 holds a Header and field
 * 2 holds an Items list of repeated Item records, each with two int32 values and a string. Writing
 * works top-down: writeTo emits each non-null or non-default field, and the length prefix of every
 * nested message comes from its computeSerializedSize, so the size logic and the write logic must
 * agree field by field. Reading goes through mergeFrom, which dispatches on wire tags, skips
 * unknown fields and merges into existing objects instead of replacing them, so repeated parses
 * into one instance keep appending list entries.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Batch2 extends MessageNano {

    public static final class Items extends MessageNano {

        public static final class Item extends MessageNano {

            /**
             * Shared zero-length array used as the default for every new Items, created once under
             * the library's lazy-init lock.
             */
            private static volatile Item[] cachedEmpty;
            public int    start = 0;
            public int    end   = 0;
            public String tag   = "";

            public Item() {
                // A value of -1 marks the size as not yet computed, so the first getSerializedSize
                // call runs computeSerializedSize and caches the result.
                cachedSize = -1;
            }

            public static Item[] emptyArray() {
                // Double-checked locking: the volatile read skips the lock once the array exists,
                // and the second check under the lock stops two threads from each creating one.
                if (cachedEmpty == null) synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) cachedEmpty = new Item[0];
                }
                return cachedEmpty;
            }

            @Override
            protected int computeSerializedSize() {
                int size = 0;
                // Zero and empty values are left off the wire, as in writeTo; a reader that finds
                // no field keeps the same defaults, so these values still round-trip.
                if (start != 0)
                    size += CodedOutputByteBufferNano.computeInt32Size(1, start);
                if (end != 0)
                    size += CodedOutputByteBufferNano.computeInt32Size(2, end);
                if (!tag.equals(""))
                    size += CodedOutputByteBufferNano.computeStringSize(3, tag);
                return size;
            }

            @Override
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // A tag is the field number shifted left by three plus the wire type: 8 is
                        // field 1 varint, 16 is field 2 varint and 26 is field 3 length-delimited;
                        // 0 means the input has ended.
                        case    0: return this;
                        case    8: start = input.readInt32();  break;
                        case   16: end   = input.readInt32();  break;
                        case   26: this.tag = input.readString(); break;
                        default:
                            // Unknown fields are skipped; a false return, such as on an end-group
                            // tag, ends this message.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (start != 0)
                    output.writeInt32(1, start);
                if (end != 0)
                    output.writeInt32(2, end);
                if (!this.tag.equals(""))
                    output.writeString(3, this.tag);
            }

        }

        public Item[] entries = Item.emptyArray();

        public Items() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // Null slots are skipped both here and in writeTo, so the computed size still matches
            // the bytes actually written.
            if (entries != null && entries.length > 0)
                for (int i = 0; i < entries.length; i++) {
                    Item element = entries[i];
                    if (element != null)
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) {
                    // Counts the consecutive tag-10 fields, including the current one, so the
                    // array grows once per run instead of once per element.
                    final int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // New entries go after the ones already present; for example, 2 existing
                    // entries and a run of 3 give a 5-slot array with slots 0 and 1 copied over.
                    int i = (entries == null) ? 0 : entries.length;
                    Item[] newArray = new Item[length + i];
                    if (i != 0) System.arraycopy(entries, 0, newArray, 0, i);
                    // every element but the last is read inside the loop
                    for (; i < newArray.length - 1; i = GeneralUtils.readNestedAndSum(input, newArray[i], i, 1))
                        newArray[i] = new Item();
                    // The loop only runs while i is below the last index, and only the
                    // readNestedAndSum result in its step moves i, so the final slot is allocated
                    // and read here instead.
                    newArray[i] = new Item();
                    input.readMessage(newArray[i]);
                    // The field is assigned only after the whole run has been read, so an
                    // IOException partway through leaves the previous array in place.
                    entries = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (entries != null && entries.length > 0)
                for (int i = 0; i < entries.length; i++) {
                    Item element = entries[i];
                    if (element != null)
                        output.writeMessage(1, element);
                }
        }

    }

    /**
     * Both default to null so that an absent field differs from an empty one; null fields are
     * neither sized nor written.
     */
    public Header header = null;
    public Items  body   = null;

    public Batch2() {
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (body != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case    0: return this;
                case   10:
                    // An existing Header is reused, so a second field 1 in the input merges into
                    // it instead of replacing it.
                    if (header == null) header = new Header();
                    input.readMessage(header); break;
                case   18:
                    if (body == null) body = new Items();
                    input.readMessage(body); break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (header != null)
            output.writeMessage(1, header);
        if (body != null)
            output.writeMessage(2, body);
    }

}
