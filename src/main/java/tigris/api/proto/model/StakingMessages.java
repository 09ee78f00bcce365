/*
 * Defines one protobuf nano message with four string fields, numbered 1 to 4, inside a holder
 * class whose private constructor keeps it from being instantiated. Serializing goes through the
 * MessageNano base, which calls computeSerializedSize once and caches the result in cachedSize;
 * writeTo then writes the same non-empty fields in field order. mergeFrom loops over tags until
 * the input ends, assigns each known field and skips unknown ones. A field sent more than once
 * therefore ends up with its last value.
 */
package tigris.api.proto.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the Tigris staking balance message.
 */
public final class StakingMessages {

    private StakingMessages() {
    }

    /**
     * Staking balance of one token (reply 23047): total staked, yesterday's income, interest earned
     * and annual rate, all as text.
     */
    public static final class StakingBalance extends MessageNano {
        /**
         * Must stay non-null: the size and write methods call equals on each field, so a null here
         * makes them throw NullPointerException.
         */
        public String total;
        public String yesterdayIncome;
        public String interestEarned;
        public String annualRate;

        public StakingBalance() {
            total = "";
            yesterdayIncome = "";
            interestEarned = "";
            annualRate = "";
            // -1 means the size has not been computed, so the base class calls
            // computeSerializedSize before it first uses the size.
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            // The same four emptiness tests appear in writeTo; if the two sets ever differ, the
            // cached size no longer matches the bytes written.
            if (!total.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, total);
            }
            if (!yesterdayIncome.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, yesterdayIncome);
            }
            if (!interestEarned.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, interestEarned);
            }
            if (!annualRate.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, annualRate);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means readTag found no more input, and the message is returned as
                    // merged so far.
                    case 0: return this;
                    // Tag = (field << 3) | wire type. Field 1 as a length-delimited string is (1
                    // << 3) | 2 = 10; 18, 26 and 34 are fields 2, 3 and 4.
                    case 10: {
                        total = input.readString();
                        break;
                    }
                    case 18: {
                        yesterdayIncome = input.readString();
                        break;
                    }
                    case 26: {
                        interestEarned = input.readString();
                        break;
                    }
                    case 34: {
                        annualRate = input.readString();
                        break;
                    }
                    default: {
                        // An unrecognized field is skipped and dropped. A false result, which
                        // comes on an end-group tag, ends parsing early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings are omitted, so a value of "" cannot be told apart from a field that
            // was never set.
            if (!total.equals("")) {
                output.writeString(1, total);
            }
            if (!yesterdayIncome.equals("")) {
                output.writeString(2, yesterdayIncome);
            }
            if (!interestEarned.equals("")) {
                output.writeString(3, interestEarned);
            }
            if (!annualRate.equals("")) {
                output.writeString(4, annualRate);
            }
        }
    }
}
