/*
 * Defines a protocol buffer nano response that pairs a batch header message with a detail record.
 * The detail record holds five text fields plus repeated field and attribute entries. Every
 * message here reports its encoded size in computeSerializedSize, writes itself in writeTo under
 * the same conditions and in the same order, and reads tags in mergeFrom, skipping ones it does
 * not know. Values at their defaults (a null message, an empty string, an empty array) are left
 * off the wire. Parsing merges rather than replaces: nested messages are reused, strings are
 * overwritten and repeated entries are appended.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import app.text.GeneralUtils;

/**
 * Top-level message with batch as field 1 and detail as field 2; a null field is treated as absent
 * and neither sized nor written.
 */
public final class DetailResponse extends MessageNano {
    public Header3 batch = null;
    public DetailRecord detail = null;

    public DetailResponse() {
        // A cachedSize of -1 tells MessageNano that no size has been computed yet, so
        // getSerializedSize calls computeSerializedSize the first time it is asked.
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int serializedSize = 0;
        // computeMessageSize counts the tag, the length prefix and the nested body. These checks
        // must match writeTo exactly, because an enclosing message uses this size as the length
        // prefix it writes before the bytes.
        if (this.batch != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.batch);
        }
        if (this.detail != null) {
            serializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
        }
        return serializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left three bits, ORed with the wire type; readTag
            // returns 0 at the end of the input, which ends the merge.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (1 << 3 | 2, length-delimited). An existing batch
                // is reused, so a repeated occurrence merges into it instead of replacing it.
                case 10:
                    if (this.batch == null) this.batch = new Header3();
                    input.readMessage(this.batch);
                    break;
                case 18:
                    if (this.detail == null) this.detail = new DetailRecord();
                    input.readMessage(this.detail);
                    break;
                default:
                    // Unknown tags are skipped and their contents dropped; parsing stops early
                    // when the library reports that the tag cannot be skipped, such as an
                    // end-group tag.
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
        if (this.detail != null) {
            output.writeMessage(2, this.detail);
        }
    }

    /**
     * Nested message whose fields 1 to 5 are strings, field 6 repeats DetailField and field 7
     * repeats Attribute.
     */
    public static final class DetailRecord extends MessageNano {
        public String title = "";
        public String subtitle = "";
        public String author = "";
        public String summary = "";
        public String url = "";
        /**
         * The defaults are the shared zero-length arrays from getInstances; mergeFrom assigns a
         * new array instead of writing into them.
         */
        public DetailField[] fields = DetailField.getInstances();
        public Attribute[] attributes = Attribute.getInstances();

        public DetailRecord() {
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int serializedSize = 0;
            // The string fields must not be null, since equals is called on them directly. An
            // empty string is not written, so an empty value and a missing field read back the
            // same.
            if (!this.title.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
            }
            if (!this.author.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.author);
            }
            if (!this.summary.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
            }
            if (!this.url.equals("")) {
                serializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.url);
            }
            // Each non-null element is counted as its own field-6 entry with tag, length and body;
            // null slots are skipped here and in writeTo alike.
            if (this.fields != null && this.fields.length > 0) {
                for (int i = 0; i < this.fields.length; i++) {
                    DetailField element = this.fields[i];
                    if (element != null) {
                        serializedSize += CodedOutputByteBufferNano.computeMessageSize(6, element);
                    }
                }
            }
            if (this.attributes != null && this.attributes.length > 0) {
                for (int i2 = 0; i2 < this.attributes.length; i2++) {
                    Attribute element2 = this.attributes[i2];
                    if (element2 != null) {
                        serializedSize += CodedOutputByteBufferNano.computeMessageSize(7, element2);
                    }
                }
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
                    // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2; a later
                    // occurrence of the same field overwrites the earlier string.
                    case 10:
                        this.title = input.readString();
                        break;
                    case 18:
                        this.subtitle = input.readString();
                        break;
                    case 26:
                        this.author = input.readString();
                        break;
                    case 34:
                        this.summary = input.readString();
                        break;
                    case 42:
                        this.url = input.readString();
                        break;
                    case 50:
                        // getRepeatedFieldArrayLength counts the run of consecutive field-6
                        // entries from the current position without consuming them. The new array
                        // holds the old entries plus that run; for example, 2 existing entries and
                        // a run of 3 give an array of 5, with slots 0 to 1 copied and slots 2 to 4
                        // parsed.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = this.fields == null ? 0 : this.fields.length;
                        DetailField[] newArray = new DetailField[arrayLength + i];
                        if (i != 0) {
                            System.arraycopy(this.fields, 0, newArray, 0, i);
                        }
                        // Every slot but the last is filled in this loop, which advances only by
                        // the index readNestedAndSum returns. The last slot is read with
                        // readMessage alone, leaving the following tag for the outer readTag.
                        while (i < newArray.length - 1) {
                            newArray[i] = new DetailField();
                            i = GeneralUtils.readNestedAndSum(input, newArray[i], i, 1);
                        }
                        newArray[i] = new DetailField();
                        input.readMessage(newArray[i]);
                        this.fields = newArray;
                        break;
                    case 58:
                        // Same append scheme for attributes; 58 is field 7 with wire type 2 (7 <<
                        // 3 | 2).
                        int i2 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i3 = this.attributes == null ? 0 : this.attributes.length;
                        Attribute[] newArray2 = new Attribute[i2 + i3];
                        if (i3 != 0) {
                            System.arraycopy(this.attributes, 0, newArray2, 0, i3);
                        }
                        while (i3 < newArray2.length - 1) {
                            newArray2[i3] = new Attribute();
                            i3 = GeneralUtils.readNestedAndSum(input, newArray2[i3], i3, 1);
                        }
                        newArray2[i3] = new Attribute();
                        input.readMessage(newArray2[i3]);
                        this.attributes = newArray2;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes in field-number order under the same emptiness and null checks as
            // computeSerializedSize, so the written length matches the computed size.
            if (!this.title.equals("")) {
                output.writeString(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                output.writeString(2, this.subtitle);
            }
            if (!this.author.equals("")) {
                output.writeString(3, this.author);
            }
            if (!this.summary.equals("")) {
                output.writeString(4, this.summary);
            }
            if (!this.url.equals("")) {
                output.writeString(5, this.url);
            }
            if (this.fields != null && this.fields.length > 0) {
                for (int i = 0; i < this.fields.length; i++) {
                    DetailField element = this.fields[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.attributes != null && this.attributes.length > 0) {
                for (int i2 = 0; i2 < this.attributes.length; i2++) {
                    Attribute element2 = this.attributes[i2];
                    if (element2 != null) {
                        output.writeMessage(7, element2);
                    }
                }
            }
        }

        /**
         * Repeated entry of DetailRecord carrying four strings as fields 1 to 4; empty strings are
         * omitted as in the parent.
         */
        public static final class DetailField extends MessageNano {
            /**
             * volatile together with the double-checked lock on the library's LAZY_INIT_LOCK
             * ensures concurrent first callers all see one fully built empty array.
             */
            private static volatile DetailField[] instances;
            public String key = "";
            public String label = "";
            public String hint = "";
            public String value = "";

            public DetailField() {
                cachedSize = -1;
            }

            public static DetailField[] getInstances() {
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new DetailField[0];
                        }
                    }
                }
                return instances;
            }

            @Override
            protected int computeSerializedSize() {
                int serializedSize = 0;
                if (!this.key.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.key);
                }
                if (!this.label.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.label);
                }
                if (!this.hint.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.hint);
                }
                if (!this.value.equals("")) {
                    serializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.value);
                }
                return serializedSize;
            }

            @Override
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    // Tags 10, 18, 26 and 34 map to fields 1 to 4 with wire type 2; any other tag
                    // goes to the skip path.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.key = input.readString();
                            break;
                        case 18:
                            this.label = input.readString();
                            break;
                        case 26:
                            this.hint = input.readString();
                            break;
                        case 34:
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
                if (!this.label.equals("")) {
                    output.writeString(2, this.label);
                }
                if (!this.hint.equals("")) {
                    output.writeString(3, this.hint);
                }
                if (!this.value.equals("")) {
                    output.writeString(4, this.value);
                }
            }
        }
    }
}
