/*
 * Defines a protobuf-nano message with an optional Header3 at field 1 and an optional nested Names
 * at field 2. Names holds two strings, label at field 1 and note at field 2. Every method leaves
 * out null message fields and default strings. mergeFrom merges repeated nested messages into one
 * instance, but later string values replace earlier ones.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Labeled extends MessageNano {
    public Header3 header = null;
    public Names body = null;

public Labeled() {
    // A cachedSize of -1 means the size is computed on first request and then cached by
    // MessageNano.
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
        // Tag 10 is field 1 and tag 18 is field 2, both with wire type 2; reusing the existing
        // object merges repeated entries.
        if (tag == 10) {
            if (this.header == null) {
                this.header = new Header3();
            }
            input.readMessage(this.header);
        } else if (tag == 18) {
            if (this.body == null) {
                this.body = new Names();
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
     * Two string fields, each omitted from the encoding when it equals its default.
     */
    public static final class Names extends MessageNano {
        /**
         * Both strings must stay non-null, because every method calls equals on them.
         */
        public String label = "";
        public String note = "";

    public Names() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, so a label of
        // "abc" costs 1 + 1 + 3 = 5 bytes.
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (!this.note.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.note);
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
            // Tag 10 is label and tag 18 is note; a later entry for the same field replaces the
            // earlier string.
            if (tag == 10) {
                this.label = input.readString();
            } else if (tag == 18) {
                this.note = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Applies the same default checks as computeSerializedSize, so the written bytes match the
        // cached size.
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        if (!this.note.equals("")) {
            output.writeString(2, this.note);
        }
    }
}
}
