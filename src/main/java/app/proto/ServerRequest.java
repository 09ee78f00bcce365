/*
 * Models a request as a Header2 in field 1 and a nested RequestPayload in field 2, whose only
 * field is a string, and moves both through the protobuf nano wire format. Each class sizes,
 * writes and parses its fields in field-number order. writeTo emits exactly what
 * computeSerializedSize counted, so the two must change together. Parsing stops at end of input
 * (tag 0) or at an end-group tag that parseUnknownField refuses; other unknown fields are skipped
 * and not kept.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23045: the status of one Tigris transaction.
 */
public final class ServerRequest extends MessageNano {

    /**
     * The transaction hash.
     */
    public static final class RequestPayload extends MessageNano {

        /**
         * Starts as the empty string, and it must not be null, because equals is called on it when
         * sizing and writing. The empty string is not sent, so an empty value and an absent field
         * read back the same.
         */
        public String requestData;

        public RequestPayload() {
            requestData = "";
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (!requestData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, requestData);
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
                        // Tag 10 is field 1 as a length-delimited string; a later occurrence
                        // overwrites an earlier one.
                        requestData = input.readString();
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
            if (!requestData.equals("")) {
                output.writeString(1, requestData);
            }
        }
    }

    public Header2 header;
    public RequestPayload payload;

    /**
     * Both fields start null and are left out of the output until they are set.
     */
    public ServerRequest() {
        header = null;
        payload = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, payload);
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
                    if (header == null) {
                        header = new Header2();
                    }
                    input.readMessage(header);
                    break;
                }
                // Tag 18 is field 2, length-delimited. The payload object is created on first
                // sight and merged into if it already exists.
                case 18: {
                    if (payload == null) {
                        payload = new RequestPayload();
                    }
                    input.readMessage(payload);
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
        if (payload != null) {
            output.writeMessage(2, payload);
        }
    }
}
