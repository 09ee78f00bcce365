/*
 * Defines a protobuf-nano message with an optional Header2 at field 1 and an optional nested Title
 * at field 2. Title carries a single string at field 1. Sizing and writing skip null messages and
 * the default string. mergeFrom reuses existing nested objects, so repeated entries merge.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Titled extends MessageNano {
    public Header2 first = null;
    public Title second = null;

public Titled() {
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
        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; the existing object is
        // kept so that repeated entries merge.
        if (tag == 10) {
            if (this.first == null) {
                this.first = new Header2();
            }
            input.readMessage(this.first);
        } else if (tag == 18) {
            if (this.second == null) {
                this.second = new Title();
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
     * Holds one string at field 1, which must stay non-null because equals is called on it.
     */
    public static final class Title extends MessageNano {
        public String title = "";

    public Title() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // A title of "Hi" costs 1 tag byte, 1 length byte and 2 UTF-8 bytes, 4 in all; the default
        // is omitted.
        if (!this.title.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(1, this.title);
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
            // Tag 10 is field 1 with wire type 2; a later entry replaces the earlier title.
            if (tag == 10) {
                this.title = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Uses the same default check as computeSerializedSize, so the size and the output agree.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
    }
}
}
