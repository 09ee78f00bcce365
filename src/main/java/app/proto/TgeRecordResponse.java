/*
 * Nests one message class, Record, two levels deep inside holder classes that have private
 * constructors and no members of their own. Record carries five scalar fields: an int32 type,
 * three strings and an int64 time. Each field is left out of the encoding when it holds its
 * default of 0 or the empty string. emptyArray hands out a single shared zero-length array that is
 * built on first request.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holds the message of one TGE record.
 */
public final class TgeRecordResponse {

    /**
     * Holds the record message.
     */
    public static final class RecordList {

        /**
         * One TGE purchase: type 0 a token sale, 1 a lockdrop; amount and tokenAmount in smallest
         * units, time in seconds.
         */
        public static final class Record extends MessageNano {

            /**
             * volatile makes the array written inside the lock visible to threads that read it on
             * the unlocked fast path.
             */
            private static volatile Record[] instances;

            /**
             * One shared zero-length array, made once under the library lock.
             */
            public static Record[] emptyArray() {
                // The first check avoids taking the lock once the array exists. The second, made
                // under the lock, stops two threads that both saw null from each creating an
                // array.
                if (instances == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (instances == null) {
                            instances = new Record[0];
                        }
                    }
                }
                return instances;
            }

            public int type;
            public String amount;
            /**
             * The strings are kept as received and are not parsed into numbers here, so their
             * format is up to whoever fills them.
             */
            public String count;
            public String tokenAmount;
            /**
             * Zero counts as unset and is not written, so a time of exactly zero reads back the
             * same as a missing one.
             */
            public long time;

            public Record() {
                type = 0;
                amount = "";
                count = "";
                tokenAmount = "";
                time = 0L;
                cachedSize = -1;
            }

            @Override
            protected int computeSerializedSize() {
                int size = 0;
                // A negative type is still written: computeInt32Size sign-extends it to a ten-byte
                // varint, so -1 costs 11 bytes with its tag.
                if (type != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, type);
                }
                if (!amount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, amount);
                }
                if (!count.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, count);
                }
                if (!tokenAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, tokenAmount);
                }
                if (time != 0L) {
                    size += CodedOutputByteBufferNano.computeInt64Size(5, time);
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
                        // Tag 8 is field 1 as a varint (1 << 3 | 0). Tags 18, 26 and 34 are the
                        // string fields 2 to 4, and 40 is field 5 as a varint.
                        case 8: {
                            type = input.readInt32();
                            break;
                        }
                        case 18: {
                            amount = input.readString();
                            break;
                        }
                        case 26: {
                            count = input.readString();
                            break;
                        }
                        case 34: {
                            tokenAmount = input.readString();
                            break;
                        }
                        case 40: {
                            time = input.readInt64();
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
                if (type != 0) {
                    output.writeInt32(1, type);
                }
                if (!amount.equals("")) {
                    output.writeString(2, amount);
                }
                if (!count.equals("")) {
                    output.writeString(3, count);
                }
                if (!tokenAmount.equals("")) {
                    output.writeString(4, tokenAmount);
                }
                if (time != 0L) {
                    output.writeInt64(5, time);
                }
            }
        }

        private RecordList() {
        }
    }

    private TgeRecordResponse() {
    }
}
