/*
 * Defines a protobuf-nano message that pairs an optional Header (field 1) with an optional Entries
 * list (field 2) of repeated Entry records, each holding three strings and an int32 count.
 * Serialization asks each nested message for its computeSerializedSize to write its length prefix
 * and then calls its writeTo, so the two methods must skip the same fields. Parsing in mergeFrom
 * switches on wire tags, skips unknown fields, creates submessages on first sight and appends to
 * the entries array, so parsing into an already populated instance merges rather than resets.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Envelope6 extends MessageNano {

    public static final class Entries extends MessageNano {

        public static final class Entry extends MessageNano {

            /**
             * One zero-length array is shared by all Entries instances as their starting value; it
             * is created lazily with double-checked locking on the library lock.
             */
            private static volatile Entry[] cachedEmpty;
            public String name = "";
            public String label = "";
            public String url = "";
            public int count = 0;

            public Entry() {
                // Starting at -1 tells MessageNano that no size has been cached yet, so the next
                // getSerializedSize call computes it.
                cachedSize = -1;
            }

            public static Entry[] emptyArray() {
                if (cachedEmpty == null) synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) cachedEmpty = new Entry[0];
                }
                return cachedEmpty;
            }

            @Override
            protected int computeSerializedSize() {
                int size = 0;
                // Each field counts toward the size only when it differs from its default, exactly
                // mirroring the conditions in writeTo.
                if (!name.equals(""))
                    size += CodedOutputByteBufferNano.computeStringSize(1, name);
                if (!label.equals(""))
                    size += CodedOutputByteBufferNano.computeStringSize(2, label);
                if (!url.equals(""))
                    size += CodedOutputByteBufferNano.computeStringSize(3, url);
                if (count != 0)
                    size += CodedOutputByteBufferNano.computeInt32Size(4, count);
                return size;
            }

            @Override
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case    0: return this;
                        // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings, and 32
                        // is field 4 as a varint; a zero tag signals the end of the input.
                        case   10: name  = input.readString(); break;
                        case   18: label = input.readString(); break;
                        case   26: url   = input.readString(); break;
                        case   32: count = input.readInt32();  break;
                        default:
                            // Anything else is skipped as an unknown field, and a false result, as
                            // for an end-group tag, returns the message as read so far.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                if (!name.equals(""))
                    output.writeString(1, name);
                if (!label.equals(""))
                    output.writeString(2, label);
                if (!url.equals(""))
                    output.writeString(3, url);
                if (count != 0)
                    output.writeInt32(4, count);
            }
        }

        public Entry[] entries = Entry.emptyArray();

        public Entries() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (entries != null && entries.length > 0)
                for (int i = 0; i < entries.length; i++) {
                    Entry element = entries[i];
                    // A null element contributes nothing here and is not written either, which
                    // keeps the size and the output consistent.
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
                    // The library scans ahead for the number of back-to-back tag-10 fields, this
                    // one included, so the array is resized once for the whole run.
                    final int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Appends after the current contents: with 4 existing entries and a run of 2,
                    // the new array has 6 slots and slots 0 to 3 are copied.
                    int i = (entries == null) ? 0 : entries.length;
                    Entry[] newArray = new Entry[length + i];
                    if (i != 0) System.arraycopy(entries, 0, newArray, 0, i);
                    // every element but the last is read inside the loop
                    for (; i < newArray.length - 1; i = GeneralUtils.readNestedAndSum(input, newArray[i], i, 1))
                        newArray[i] = new Entry();
                    // The loop stops before the last index, and i advances only through the value
                    // returned in its step expression, so the final slot gets its own allocation
                    // and readMessage here.
                    newArray[i] = new Entry();
                    input.readMessage(newArray[i]);
                    // The new array replaces the field only after every element of the run has
                    // been read, so a read error keeps the old array.
                    entries = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (entries != null && entries.length > 0)
                for (int i = 0; i < entries.length; i++) {
                    Entry element = entries[i];
                    if (element != null)
                        output.writeMessage(1, element);
                }
        }

    }

    /**
     * Null means the field was not present; computeSerializedSize and writeTo skip null fields
     * entirely.
     */
    public Header  header  = null;
    public Entries entries = null;

    public Envelope6() {
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null)
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        if (entries != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, entries);
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case    0: return this;
                case   10:
                    // An existing Header is reused, so a repeated field 1 is merged into it in
                    // line with protobuf merge semantics.
                    if (header == null) header = new Header();
                    input.readMessage(header); break;
                case   18:
                    // Likewise, a repeated field 2 merges into the same Entries, and its entry
                    // arrays grow by appending.
                    if (entries == null) entries = new Entries();
                    input.readMessage(entries); break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (header != null)
            output.writeMessage(1, header);
        if (entries != null)
            output.writeMessage(2, entries);
    }

}
