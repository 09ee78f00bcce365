/*
 * Defines a protobuf-nano message with an optional Header3 at field 1 and an optional nested Flag
 * at field 2. Flag carries one boolean at field 1. Only non-null messages and a true flag reach
 * the encoding. mergeFrom reuses existing nested objects, so repeated entries merge into one.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Toggle extends MessageNano {
    public Header3 header = null;
    public Flag body = null;

public Toggle() {
    // A cachedSize of -1 tells MessageNano that computeSerializedSize has not run yet.
    this.cachedSize = -1;
}

@Override
protected int computeSerializedSize() {
    int size = 0;
    if (this.header != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (this.body != null) {
        return size + CodedOutputByteBufferNano.computeMessageSize(2, this.body);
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
        // Tag 10 is field 1 and tag 18 is field 2, both with wire type 2; the existing object is
        // reused for merging.
        if (tag == 10) {
            if (this.header == null) {
                this.header = new Header3();
            }
            input.readMessage(this.header);
        } else if (tag == 18) {
            if (this.body == null) {
                this.body = new Flag();
            }
            input.readMessage(this.body);
        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
        }
    }
}

@Override
public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.header != null) {
        output.writeMessage(1, this.header);
    }
    if (this.body != null) {
        output.writeMessage(2, this.body);
    }
}

    /**
     * Holds one boolean, where false is the default and is never written.
     */
    public static final class Flag extends MessageNano {
        public boolean enabled = false;

    public Flag() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // A true flag costs 2 bytes, one tag byte and one varint byte; false adds nothing, so an
        // absent field reads back as false.
        if (this.enabled) {
            return size + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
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
            // Tag 8 is field 1 as a varint, since (1 << 3) | 0 = 8; a later entry overwrites an
            // earlier one.
            if (tag == 8) {
                this.enabled = input.readBool();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Matches the check in computeSerializedSize, so the cached size fits the written bytes.
        if (this.enabled) {
            output.writeBool(1, this.enabled);
        }
    }
}
}
