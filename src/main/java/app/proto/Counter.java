/*
 * Defines a protobuf-nano message pairing an optional Header2 at field 1 with an optional nested
 * Count at field 2. Count carries a single int32 at field 1. Each class sizes and writes only
 * fields that differ from their defaults. Merging into an existing instance reuses nested objects,
 * so repeated entries combine instead of replacing.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Counter extends MessageNano {
    public Header2 first = null;
    public Count second = null;

public Counter() {
    // A cachedSize of -1 marks the size as not yet computed, for MessageNano's cached
    // getSerializedSize.
    this.cachedSize = -1;
}

@Override
protected int computeSerializedSize() {
    int size = 0;
    if (this.first != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.first);
    }
    if (this.second != null) {
        return size + CodedOutputByteBufferNano.computeMessageSize(2, this.second);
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
        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; an existing instance is
        // reused so repeated entries merge.
        if (tag == 10) {
            if (this.first == null) {
                this.first = new Header2();
            }
            input.readMessage(this.first);
        } else if (tag == 18) {
            if (this.second == null) {
                this.second = new Count();
            }
            input.readMessage(this.second);
        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
        }
    }
}

@Override
public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.first != null) {
        output.writeMessage(1, this.first);
    }
    if (this.second != null) {
        output.writeMessage(2, this.second);
    }
}

    /**
     * Holds one int32, where zero is the default and is never written.
     */
    public static final class Count extends MessageNano {
        public int count = 0;

    public Count() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // A count of 300 costs 1 tag byte plus 2 varint bytes, 3 in all; a negative count is
        // sign-extended to a 10-byte varint, 11 bytes with its tag.
        if (this.count != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.count);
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
            // Tag 8 is field 1 with varint wire type, since (1 << 3) | 0 = 8; a later entry
            // overwrites an earlier one.
            if (tag == 8) {
                this.count = input.readInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Uses the same zero test as computeSerializedSize, so the size and the written bytes
        // agree.
        if (this.count != 0) {
            output.writeInt32(1, this.count);
        }
    }
}
}
