/*
 * Holds Result, a message with a boolean in field 1, an int32 in field 2 and a string in field 3,
 * inside a holder class with a private constructor. Result sizes, writes and parses these fields
 * with the protobuf nano API. Each field is omitted at its default (false, 0 or empty), so a
 * default Result encodes to zero bytes.
 */
package app.proto.nano.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the bind result message (reply 23032).
 */
public final class Wrapper4 {

    private Wrapper4() {
    }

    /**
     * Whether the bind is valid in field 1, then the reward amount and its token symbol.
     */
    public static final class Result extends MessageNano {
        public boolean valid;
        /**
         * A plain int32 with no scale of its own; negative values are written as ten-byte varints.
         */
        public int reward;
        public String rewardSymbol;

        public Result() {
            valid = false;
            reward = 0;
            rewardSymbol = "";
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (valid) {
                // A true value costs two bytes, tag 8 and a single varint byte 1; false writes
                // nothing.
                size += CodedOutputByteBufferNano.computeBoolSize(1, valid);
            }
            if (reward != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, reward);
            }
            if (!rewardSymbol.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, rewardSymbol);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        valid = input.readBool();
                        break;
                    }
                    case 16: {
                        reward = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3 (3 << 3 | 2), a length-delimited UTF-8 string.
                    case 26: {
                        rewardSymbol = input.readString();
                        break;
                    }
                    default: {
                        // Other tags are skipped, so fields this class does not know do not stop
                        // the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (valid) {
                output.writeBool(1, valid);
            }
            if (reward != 0) {
                output.writeInt32(2, reward);
            }
            if (!rewardSymbol.equals("")) {
                output.writeString(3, rewardSymbol);
            }
        }
    }
}
