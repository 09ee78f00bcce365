/*
 * Defines a protobuf nano message that pairs an optional Header2 at field 1 with an optional
 * Summary at field 2, where Summary carries a name string and an int32 count.
 * computeSerializedSize, writeTo and mergeFrom handle the fields in the same order with the same
 * null or default checks, and nested sizes must match the bytes writeTo emits. mergeFrom reads
 * tags until the end of input, merges repeated occurrences of a nested message into one instance,
 * and skips unknown fields.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Either field may be null; a null field is neither counted nor written.
 */
public final class Envelope extends MessageNano {
    public Header2 header = null;
    public Summary body = null;

    public Envelope() {
        // The value -1 means the size has not been computed yet.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        Header2 header = this.header;
        int size = 0;
        if (header != null) {
            size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        Summary summary = this.body;
        return summary != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, summary) : size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited); a tag of 0
            // marks the end of input.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // Reusing an existing header makes a second occurrence merge into it field by
                // field rather than replace it.
                if (this.header == null) {
                    this.header = new Header2();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                if (this.body == null) {
                    this.body = new Summary();
                }
                input.readMessage(this.body);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        Header2 header = this.header;
        if (header != null) {
            output.writeMessage(1, header);
        }
        Summary summary = this.body;
        if (summary != null) {
            output.writeMessage(2, summary);
        }
    }

    /**
     * Holds a name at field 1 and an int32 count at field 2; an empty name or a zero count is left
     * out of the output.
     */
    public static final class Summary extends MessageNano {
        public String name = "";
        public int count = 0;

        public Summary() {
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (!this.name.equals("")) {
                size = 0 + CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            int i = this.count;
            return i != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(2, i) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 here is the string field 1, and 16 is field 2 as a varint (2 << 3 | 0).
                if (tag == 10) {
                    this.name = input.readString();
                } else if (tag == 16) {
                    this.count = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            int i = this.count;
            if (i != 0) {
                output.writeInt32(2, i);
            }
        }
    }
}
