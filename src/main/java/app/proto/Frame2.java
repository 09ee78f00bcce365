/*
 * Frame2 pairs a Header (field 1) with an Empty body (field 2) and encodes each as a nested
 * length-delimited message, leaving out whichever is null. Empty declares no fields, so its parser
 * only skips what it reads. A present but empty body still costs its field key plus a zero length
 * byte.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Frame2 extends MessageNano {
    public Header header = null;
    public Empty body = null;

    public Frame2() {
        this.cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (this.header != null) {
            size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                if (this.header == null) {
                    this.header = new Header();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                // Created on first sight and then reused, so repeated field-2 entries merge into
                // one body.
                if (this.body == null) {
                    this.body = new Empty();
                }
                input.readMessage(this.body);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
    }

    /**
     * Has no computeSerializedSize or writeTo of its own, so it uses MessageNano's defaults and
     * serializes to zero bytes.
     */
    public static final class Empty extends MessageNano {
        public Empty() {
            this.cachedSize = -1;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Every field is unknown here and is skipped; parseUnknownField returns false on
                // an end-group tag, which ends the message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
