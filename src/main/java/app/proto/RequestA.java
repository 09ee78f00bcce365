/*
 * Wraps one request as a header message in field 1 and a Param in field 2, where Param holds a
 * single string in its own field 1. Each class sizes, writes and reads the same fields under the
 * same conditions. A null header or body is left out, so the receiver sees it as absent.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23046: one notification, its id in body.text.
 */
public final class RequestA extends MessageNano {

    /**
     * The text argument.
     */
    public static final class Param extends MessageNano {

        public String text;

        public Param() {
            text = "";
            // -1 tells the runtime that no size has been cached yet.
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // An empty text is not sent, so an empty id and a missing one look the same once read;
            // text "42" costs 1 + 1 + 2 = 4 bytes.
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, text);
            }
            return size;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 is field 1 with the length-delimited wire type; 0 means the input has
                // ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        text = input.readString();
                        break;
                    }
                    default: {
                        // Skipped fields are not kept; false marks an end-group tag and ends the
                        // read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!text.equals("")) {
                output.writeString(1, text);
            }
        }
    }

    public Header2 header;
    public Param body;

    public RequestA() {
        header = null;
        body = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // A message field costs its tag byte, a length varint and the nested size, so a body
        // holding text "42" adds 1 + 1 + 4 = 6 bytes.
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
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
                case 10: {
                    // An existing header is reused, so a second field 1 in the stream merges into
                    // it instead of replacing it; body below works the same way.
                    if (header == null) {
                        header = new Header2();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Param();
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
