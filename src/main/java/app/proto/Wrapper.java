/*
 * Defines a protobuf nano message that pairs an optional Header2 at field 1 with an optional
 * Counter at field 2, where Counter carries an int32 count at field 1 and a label string at field
 * 2. computeSerializedSize, writeTo and mergeFrom handle the fields in the same order with the
 * same null or default checks, so the sizes used for nested length prefixes match the bytes
 * written. mergeFrom reads tags until the end of input, merges repeated nested occurrences into
 * one instance, and skips unknown fields.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Either field may be null, which means absent on the wire.
 */
public final class Wrapper extends MessageNano {
    public Header2 header = null;
    public Counter body = null;

    public Wrapper() {
        // The value -1 means the size has not been computed yet.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        Header2 header2 = this.header;
        int size = 0;
        if (header2 != null) {
            size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, header2);
        }
        Counter counter = this.body;
        return counter != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, counter) : size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10 and 18 are fields 1 and 2 with wire type 2; an existing instance is reused,
            // so repeated occurrences merge into it.
            if (tag == 10) {
                if (this.header == null) {
                    this.header = new Header2();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                if (this.body == null) {
                    this.body = new Counter();
                }
                input.readMessage(this.body);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        Header2 header2 = this.header;
        if (header2 != null) {
            output.writeMessage(1, header2);
        }
        Counter counter = this.body;
        if (counter != null) {
            output.writeMessage(2, counter);
        }
    }

    /**
     * Holds the count at field 1 and the label at field 2, the reverse of Envelope.Summary's
     * layout.
     */
    public static final class Counter extends MessageNano {
        public int count = 0;
        public String label = "";

        public Counter() {
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            int i = this.count;
            // A zero count or an empty label is left out here and in writeTo, so a reader keeps
            // the defaults for them.
            if (i != 0) {
                size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, i);
            }
            return !this.label.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(2, this.label) : size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0), and 18 is the string field 2 (2 << 3
                // | 2).
                if (tag == 8) {
                    this.count = input.readInt32();
                } else if (tag == 18) {
                    this.label = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            int i = this.count;
            if (i != 0) {
                output.writeInt32(1, i);
            }
            if (!this.label.equals("")) {
                output.writeString(2, this.label);
            }
        }
    }
}
