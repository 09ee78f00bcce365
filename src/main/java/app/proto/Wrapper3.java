/*
 * Defines a wire message holding a Header under field 1 and a Record under field 2, using the
 * protobuf nano runtime. Record is the payload: nine fields mixing a nested Timestamp, scalars, a
 * string and two repeated nested lists, Option and Label. Each field is reached through a tag
 * switch on read and written in field-number order. Repeated lists grow by appending the run of
 * consecutive same-tag entries to the existing array, scalar fields take the last value read, and
 * default values are left off the wire. Option and Label each share one empty array per class as
 * their starting list.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Wrapper3 extends MessageNano {

    public static final class Record extends MessageNano {

        /**
         * Entry type of Record's repeated field 5, holding a level int and a flag. A zero level
         * and a false flag are not written.
         */
        public static final class Option extends MessageNano {
            /**
             * Zero-length array created lazily and shared by every Record as its initial options.
             * Because it is volatile, the array written inside the lock is visible to threads that
             * read it without locking.
             */
            private static volatile Option[] instances;
            public int level;
            public boolean flag;

            /**
             * Double-checked: the second null test inside the lock stops two threads that both saw
             * null from each creating an array. The lock object is shared across the whole
             * library.
             */
            public static Option[] emptyArray() {
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new Option[0];
                        }
                    }
                }
                return instances;
            }
            public Option() {
                level = 0;
                flag = false;
                cachedSize = -1;
            }
            protected int computeSerializedSize() {
                int size = 0;
                // A negative level is still written; as an int32 it is sign-extended and takes ten
                // bytes on the wire.
                if (level != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, level);
                }
                if (flag) {
                    size += CodedOutputByteBufferNano.computeBoolSize(2, flag);
                }
                return size;
            }
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        // Tag 8 is the field 1 varint, ((1 << 3) | 0), and tag 16 is the field 2
                        // varint.
                        case 8: {
                            level = input.readInt32();
                            break;
                        }
                        case 16: {
                            flag = input.readBool();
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
                if (level != 0) {
                    output.writeInt32(1, level);
                }
                if (flag) {
                    output.writeBool(2, flag);
                }
            }
        }


        /**
         * Entry type of Record's repeated field 9, holding a code plus key and value strings. Key
         * and value start empty and must stay non-null for the equals checks.
         */
        public static final class Label extends MessageNano {
            private static volatile Label[] instances;
            public int code;
            public String key;
            public String value;

            public static Label[] emptyArray() {
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new Label[0];
                        }
                    }
                }
                return instances;
            }
            public Label() {
                code = 0;
                key = "";
                value = "";
                cachedSize = -1;
            }

            protected int computeSerializedSize() {
                int size = 0;
                if (code != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, code);
                }
                if (!key.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, key);
                }
                if (!value.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, value);
                }
                return size;
            }

            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        case 8: {
                            code = input.readInt32();
                            break;
                        }
                        // Tag 18 here is field 2 as a length-delimited string, unlike field 2 of
                        // Option, which is a varint at tag 16.
                        case 18: {
                            key = input.readString();
                            break;
                        }
                        case 26: {
                            value = input.readString();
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
                if (code != 0) {
                    output.writeInt32(1, code);
                }
                if (!key.equals("")) {
                    output.writeString(2, key);
                }
                if (!value.equals("")) {
                    output.writeString(3, value);
                }
            }
        }


        /**
         * Field 1. It stays null until tag 10 is read, and later reads merge into it rather than
         * replacing it.
         */
        public Timestamp timestamp;
        public boolean enabled;
        public int count;
        public String label;
        /**
         * Repeated field 5. Sharing the initial empty array works because mergeFrom builds a new
         * array instead of writing into the old one.
         */
        public Option[] options;
        public int priority;
        public int limit;
        public boolean active;
        public Label[] tags;

        /**
         * Every non-message field gets its protobuf default, so a fresh Record serializes to zero
         * bytes.
         */
        public Record() {
            timestamp = null;
            enabled = false;
            count = 0;
            label = "";
            options = Option.emptyArray();
            priority = 0;
            limit = 0;
            active = false;
            tags = Label.emptyArray();
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (timestamp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, timestamp);
            }
            if (enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, count);
            }
            if (!label.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, label);
            }
            // Each non-null option adds its own tag, length prefix and body. A null slot adds
            // nothing, matching writeTo.
            if (options != null && options.length > 0) {
                for (Option option : options) {
                    if (option != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, option);
                    }
                }
            }
            if (priority != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, priority);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, limit);
            }
            if (active) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, active);
            }
            if (tags != null && tags.length > 0) {
                for (Label tag : tags) {
                    if (tag != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, tag);
                    }
                }
            }
            return size;
        }

        /**
         * Wraps data in a fresh Record and reads all of it. A null array throws at data.length,
         * and malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static Record parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Record(), data, 0, data.length);
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // Tag values are (field << 3) | wire type. Tags 10, 34, 42 and 74 are
                    // length-delimited fields 1, 4, 5 and 9, and tags 16, 24, 48, 56 and 64 are
                    // varint fields 2, 3, 6, 7 and 8.
                    case 10: {
                        if (timestamp == null) {
                            timestamp = new Timestamp();
                        }
                        input.readMessage(timestamp);
                        break;
                    }
                    case 16: {
                        enabled = input.readBool();
                        break;
                    }
                    case 24: {
                        count = input.readInt32();
                        break;
                    }
                    case 34: {
                        label = input.readString();
                        break;
                    }
                    case 42: {
                        // Counts the run of consecutive tag-42 entries, this one included, and
                        // rewinds to it. The result is at least 1, so newOptions always has a last
                        // slot for the read after the loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int current = (options == null) ? 0 : options.length;
                        Option[] newOptions = new Option[current + arrayLength];
                        if (current != 0) {
                            System.arraycopy(options, 0, newOptions, 0, current);
                        }
                        // Example: 1 existing option and a run of 4 give length 5. Slot 0 is
                        // copied, the helper's return value advances current through the loop
                        // until it reaches 4, and slot 4 is read last without consuming the
                        // following tag.
                        while (current < newOptions.length - 1) {
                            newOptions[current] = new Option();
                            current = GeneralUtils.readNestedAndSum(input, newOptions[current], current, 1);
                        }
                        newOptions[current] = new Option();
                        input.readMessage(newOptions[current]);
                        // The field switches to the new array only after every entry in the run is
                        // read, so an IOException partway through leaves the old array in place.
                        options = newOptions;
                        break;
                    }
                    case 48: {
                        priority = input.readInt32();
                        break;
                    }
                    case 56: {
                        limit = input.readInt32();
                        break;
                    }
                    case 64: {
                        active = input.readBool();
                        break;
                    }
                    case 74: {
                        // Uses the same append scheme as options: the run of consecutive tag-74
                        // entries is counted, the old tags are copied, the new Labels are filled
                        // in order, and the last one is read without a trailing tag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                        int current = (tags == null) ? 0 : tags.length;
                        Label[] newTags = new Label[current + arrayLength];
                        if (current != 0) {
                            System.arraycopy(tags, 0, newTags, 0, current);
                        }
                        while (current < newTags.length - 1) {
                            newTags[current] = new Label();
                            current = GeneralUtils.readNestedAndSum(input, newTags[current], current, 1);
                        }
                        newTags[current] = new Label();
                        input.readMessage(newTags[current]);
                        tags = newTags;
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
         * Writes in the same order and under the same conditions as computeSerializedSize.
         * writeMessage prefixes each nested message with its size, so any difference between the
         * two passes would make the length prefixes disagree with the bytes.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != null) {
                output.writeMessage(1, timestamp);
            }
            if (enabled) {
                output.writeBool(2, enabled);
            }
            if (count != 0) {
                output.writeInt32(3, count);
            }
            if (!label.equals("")) {
                output.writeString(4, label);
            }
            if (options != null && options.length > 0) {
                for (Option option : options) {
                    if (option != null) {
                        output.writeMessage(5, option);
                    }
                }
            }
            if (priority != 0) {
                output.writeInt32(6, priority);
            }
            if (limit != 0) {
                output.writeInt32(7, limit);
            }
            if (active) {
                output.writeBool(8, active);
            }
            // Null entries are skipped, so a list with holes serializes as a shorter list and
            // reads back without them.
            if (tags != null && tags.length > 0) {
                for (Label tag : tags) {
                    if (tag != null) {
                        output.writeMessage(9, tag);
                    }
                }
            }
        }
    }


    /**
     * Fields 1 and 2 of the outer message; both stay null until their tag is read.
     */
    public Header header;
    public Record body;

    public Wrapper3() {
        super();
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
                // The Record body is created on the first tag 18, and later occurrences merge into
                // it, so its repeated lists accumulate across occurrences.
                case 18: {
                    if (body == null) {
                        body = new Record();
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
