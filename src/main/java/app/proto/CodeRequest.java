/*
 * Wraps an optional Header2 and an optional Param holding one int code, and converts both to and
 * from the protobuf nano wire format as fields 1 and 2. A null nested message is left out of the
 * output. Parsing creates a nested message only when its tag arrives, and merges into an existing
 * instance otherwise.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23023: a market snapshot for the pair in param.code.
 */
public final class CodeRequest extends MessageNano {

    /**
     * The pair code.
     */
    public static final class Param extends MessageNano {

        /**
         * Field 1 of Param; 0 is not written, so a code of 0 and an absent code parse the same.
         */
        public int code;

        public Param() {
            code = 0;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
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
                    // Tag 8 is field 1 as a varint; any other tag is skipped.
                    case 8: {
                        code = input.readInt32();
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
            if (code != 0) {
                output.writeInt32(1, code);
            }
        }
    }

    /**
     * Both stay null until set or parsed; the size and write methods leave a null field out.
     */
    public Header2 header;
    public Param param;

    public CodeRequest() {
        header = null;
        param = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (param != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, param);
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
                // Tag 10 is field 1, length-delimited. A second header entry merges into the first
                // instead of replacing it, because the existing instance is reused.
                case 10: {
                    if (header == null) {
                        header = new Header2();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (param == null) {
                        param = new Param();
                    }
                    input.readMessage(param);
                    break;
                }
                // parseUnknownField skips a tag it does not know; a false result on an end-group
                // tag ends the merge.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Header precedes param, matching computeSerializedSize; each nested message is prefixed with
     * the length taken from its cached size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (param != null) {
            output.writeMessage(2, param);
        }
    }
}
