/*
 * Defines one protobuf nano message with four string fields, numbered 1 to 4, inside a holder
 * class whose private constructor keeps it from being instantiated. Callers set the public fields,
 * then serialize: the MessageNano base calls computeSerializedSize and caches the result in
 * cachedSize, and writeTo emits only the non-empty fields. An empty string and an absent field
 * therefore look the same on the wire. mergeFrom reads tags until the input ends and overwrites
 * each field it meets, so a field that appears twice keeps its last value.
 */
package tigris.api.proto.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the Tigris borrowing info message.
 */
public final class BorrowMessages {

    private BorrowMessages() {
    }

    /**
     * Borrowing state of one stable token (reply 23048): amount borrowed, service fee, service rate
     * and the equivalent value, all as text.
     */
    public static final class BorrowInfo extends MessageNano {
        /**
         * Must stay non-null: computeSerializedSize and writeTo call equals on each field, so a
         * null here makes them throw NullPointerException.
         */
        public String borrowed;
        public String serviceFee;
        public String serviceRate;
        public String equivalentValue;

        public BorrowInfo() {
            borrowed = "";
            serviceFee = "";
            serviceRate = "";
            equivalentValue = "";
            // -1 marks the size as not yet computed, so the base class runs computeSerializedSize
            // the first time the size is needed.
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            // These emptiness checks must match the ones in writeTo, or the cached size would
            // disagree with the bytes actually written.
            if (!borrowed.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, borrowed);
            }
            if (!serviceFee.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, serviceFee);
            }
            if (!serviceRate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, serviceRate);
            }
            if (!equivalentValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, equivalentValue);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the merge.
                    case 0: return this;
                    // The tag packs the field number and wire type as (field << 3) | type. For
                    // field 1 with the length-delimited type 2, that gives (1 << 3) | 2 = 10. Tags
                    // 18, 26 and 34 follow the same rule for fields 2 to 4.
                    case 10: {
                        borrowed = input.readString();
                        break;
                    }
                    case 18: {
                        serviceFee = input.readString();
                        break;
                    }
                    case 26: {
                        serviceRate = input.readString();
                        break;
                    }
                    case 34: {
                        equivalentValue = input.readString();
                        break;
                    }
                    default: {
                        // An unknown field is skipped and not kept. A false return, which comes on
                        // an end-group tag, stops parsing and keeps the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to "" is left out, so a reader of these bytes gets its own default
            // value for it.
            if (!borrowed.equals("")) {
                output.writeString(1, borrowed);
            }
            if (!serviceFee.equals("")) {
                output.writeString(2, serviceFee);
            }
            if (!serviceRate.equals("")) {
                output.writeString(3, serviceRate);
            }
            if (!equivalentValue.equals("")) {
                output.writeString(4, equivalentValue);
            }
        }
    }
}
