/*
 * Defines the nano protobuf status message: code in field 1 and message in field 2. Each field is
 * written only when it differs from its default (0 or ""). mergeFrom reads tags until 0.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply status: code 0 means success, otherwise message says why. Header3 is the same
 * message under a second name.
 */
public class Header extends MessageNano {

    /**
     * A code of 0 is never written, so a successful status carries no field 1 on the wire and
     * parses back to 0.
     */
    public int code;
    /**
     * Must stay non-null, since sizing and writing call equals on it.
     */
    public String message;

    public Header() {
        code = 0;
        message = "";
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, message);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. Tag 18 is field 2, length-delimited.
                case 8: {
                    code = input.readInt32();
                    break;
                }
                case 18: {
                    message = input.readString();
                    break;
                }
                default: {
                    // Unknown fields are skipped and dropped. Only an end-group tag stops the loop
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (code != 0) {
            output.writeInt32(1, code);
        }
        if (!message.equals("")) {
            output.writeString(2, message);
        }
    }
}
