/*
 * Defines a protobuf nano message with two optional nested messages, the second of which holds a
 * repeated list of records with seven scalar fields each. For each message, computeSerializedSize
 * and writeTo visit the fields in field-number order and apply the same null or default checks.
 * They must stay in step, because the length prefix written before a nested message comes from the
 * computed size. mergeFrom loops over tags until the end of input, merges into nested objects that
 * already exist, and appends to the record array rather than replacing it.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.text.GeneralUtils;

/**
 * Top-level message where field 1 holds a Header3 and field 2 a Records list; a null field counts
 * as absent and is neither sized nor written.
 */
public final class Catalog extends MessageNano {
    public Header3 primary = null;
    public Records secondary = null;

    public Catalog() {
        // The value -1 marks the serialized size as not yet computed, so the base class calls
        // computeSerializedSize the first time the size is requested.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        Header3 header3 = this.primary;
        int size = 0;
        if (header3 != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, header3);
        }
        Records records = this.secondary;
        return records != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, records) : size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of the buffer, which ends this message.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); because an existing instance is
            // reused, a repeated occurrence merges into it instead of replacing it.
            if (tag == 10) {
                if (this.primary == null) {
                    this.primary = new Header3();
                }
                input.readMessage(this.primary);
            } else if (tag == 18) {
                if (this.secondary == null) {
                    this.secondary = new Records();
                }
                input.readMessage(this.secondary);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Uses the same order and null checks as computeSerializedSize, since the enclosing length
        // prefix must equal the bytes written here.
        Header3 header3 = this.primary;
        if (header3 != null) {
            output.writeMessage(1, header3);
        }
        Records records = this.secondary;
        if (records != null) {
            output.writeMessage(2, records);
        }
    }

    /**
     * Holds repeated field 1 of Record; the array starts as the shared empty array rather than
     * null.
     */
    public static final class Records extends MessageNano {
        public Record[] records = Record.empty();

        public Records() {
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            Record[] recordArr = this.records;
            int size = 0;
            // Null entries are skipped here and in writeTo alike, so fewer records can reach the
            // wire than the array holds.
            if (recordArr != null && recordArr.length > 0) {
                int i = 0;
                while (true) {
                    Record[] recordArr2 = this.records;
                    if (i >= recordArr2.length) {
                        break;
                    }
                    Record record = recordArr2[i];
                    if (record != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, record);
                    }
                    i++;
                }
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-10 fields
                    // follow, including the one just read, and leaves the input position
                    // unchanged; for three records in a row it returns 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    Record[] recordArr = this.records;
                    int length = recordArr == null ? 0 : recordArr.length;
                    // New elements go after the existing ones, so merging twice concatenates the
                    // lists: 2 existing records plus 3 read gives an array of 5.
                    Record[] records = new Record[arrayLength + length];
                    if (length != 0) {
                        System.arraycopy(this.records, 0, records, 0, length);
                    }
                    // Fills every slot except the last, taking each next index from the helper's
                    // return value; with 5 slots and length 2 the loop runs while length is below
                    // 4.
                    while (length < records.length - 1) {
                        records[length] = new Record();
                        length = GeneralUtils.readNestedAndSum(input, records[length], length, 1);
                    }
                    // The last element is read with readMessage alone, which leaves the tag after
                    // the run for the outer readTag.
                    records[length] = new Record();
                    input.readMessage(records[length]);
                    // The field is assigned only after every element is read, so an IOException
                    // partway through leaves the previous array in place.
                    this.records = records;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            Record[] recordArr = this.records;
            if (recordArr != null && recordArr.length > 0) {
                int i = 0;
                while (true) {
                    Record[] recordArr2 = this.records;
                    if (i >= recordArr2.length) {
                        break;
                    }
                    Record record = recordArr2[i];
                    if (record != null) {
                        output.writeMessage(1, record);
                    }
                    i++;
                }
            }
        }

        /**
         * One catalog entry, with an int32 at field 1 and six strings at fields 2 to 7.
         */
        public static final class Record extends MessageNano {
            /**
             * A zero-length array shared by all empty Records and created on first use; volatile
             * makes a thread that sees it non-null also see the finished array.
             */
            private static volatile Record[] _emptyArray;
            public int code = 0;
            public String label = "";
            public String owner = "";
            public String region = "";
            public String category = "";
            public String description = "";
            public String url = "";

            public Record() {
                this.cachedSize = -1;
            }

            /**
             * Double-checked locking on the library's lazy-init lock; the second null check inside
             * the block stops two threads from each creating an array.
             */
            public static Record[] empty() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Record[0];
                        }
                    }
                }
                return _emptyArray;
            }

            @Override
            protected int computeSerializedSize() {
                int size = 0;
                int i = this.code;
                // Fields equal to their defaults (0 or empty) are left out here and in writeTo, so
                // a reader keeps its initial values for them.
                if (i != 0) {
                    size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, i);
                }
                if (!this.label.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
                }
                if (!this.owner.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.owner);
                }
                if (!this.region.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.region);
                }
                if (!this.category.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
                }
                if (!this.description.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, this.description);
                }
                return !this.url.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(7, this.url) : size;
            }

            @Override
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Each tag combines field number and wire type: 8 is field 1 as a varint (1 <<
                    // 3 | 0), and string fields 2 to 7 use wire type 2, giving 18, 26, 34, 42, 50
                    // and 58.
                    if (tag == 8) {
                        this.code = input.readInt32();
                    } else if (tag == 18) {
                        this.label = input.readString();
                    } else if (tag == 26) {
                        this.owner = input.readString();
                    } else if (tag == 34) {
                        this.region = input.readString();
                    } else if (tag == 42) {
                        this.category = input.readString();
                    } else if (tag == 50) {
                        this.description = input.readString();
                    } else if (tag == 58) {
                        this.url = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            /**
             * Writes the fields in number order under the same default checks as
             * computeSerializedSize; a change to one must be mirrored in the other.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
                int i = this.code;
                if (i != 0) {
                    output.writeInt32(1, i);
                }
                if (!this.label.equals("")) {
                    output.writeString(2, this.label);
                }
                if (!this.owner.equals("")) {
                    output.writeString(3, this.owner);
                }
                if (!this.region.equals("")) {
                    output.writeString(4, this.region);
                }
                if (!this.category.equals("")) {
                    output.writeString(5, this.category);
                }
                if (!this.description.equals("")) {
                    output.writeString(6, this.description);
                }
                if (!this.url.equals("")) {
                    output.writeString(7, this.url);
                }
            }
        }
    }
}
