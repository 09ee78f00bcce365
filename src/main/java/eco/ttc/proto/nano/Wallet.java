/*
 * Defines protobuf nano messages for token sale data: a sale summary, the sale and lockdrop terms
 * with their contracts, and the sale records. Each message starts with its public fields set to
 * zero, empty text or a shared empty array. It writes only the fields that differ from those
 * defaults, and it reads tag by tag until end of input or an end-group tag. computeSerializedSize
 * and writeTo walk the same fields in the same order and skip the same values, so the size
 * reported before writing matches the bytes written. Repeated fields grow by appending on each
 * read, so merging into a used message keeps its earlier elements. The summary message and the
 * terms message share one lockdrop-term type.
 */
package eco.ttc.proto.nano;

import app.proto.TgeRecordResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the token sale messages.
 */
public final class Wallet {

    /**
     * The private constructor keeps the outer class a namespace that only holds the nested message
     * types.
     */
    private Wallet() {
    }

    /**
     * A token sale (reply 23033): its id, status (0 to 5), start and end in epoch seconds, the CLAY
     * price, the sale amounts finished and targeted, and the lockdrop terms.
     */
    public static final class TgeInfo extends MessageNano {
        /**
         * Field 1, a varint. The value 0 is the default and is never written, so a sale with id 0
         * reads back the same as one whose id was never set.
         */
        public int id;
        public int status;
        public int startTime;
        public int endTime;
        /**
         * Prices and amounts travel as text, so no numeric precision is lost on the wire. The
         * empty string is the unset value and is left out of the output.
         */
        public String clayPrice;
        public String tgeFinishAmount;
        public String tgeTargetAmount;
        /**
         * Read from field 8. It reuses the lockdrop-term message of the terms reply, so the
         * summary and terms replies fill the same element type.
         */
        public Response23034.Data.Preset[] lockdropInfoList;

        public TgeInfo() {
            id = 0;
            status = 0;
            startTime = 0;
            endTime = 0;
            clayPrice = "";
            tgeFinishAmount = "";
            tgeTargetAmount = "";
            // Starts as the shared zero-length array rather than null, so readers can loop over
            // the field without a null check.
            lockdropInfoList = Response23034.Data.Preset.emptyArray();
            // -1 marks the cached size as not yet computed. MessageNano stores the value returned
            // by computeSerializedSize here, so a field changed after a size query can leave the
            // cached size stale until it is recomputed.
            cachedSize = -1;
        }

        /**
         * Adds up the encoded length of each non-default field. For example, id 5 costs one tag
         * byte plus one varint byte, 2 bytes, and clayPrice "1.5" costs a tag byte, a length byte
         * and 3 text bytes, 5 bytes. A negative int32 is sign-extended and takes 10 varint bytes
         * plus its tag. This method must skip exactly the values that writeTo skips, or the
         * reported size will not match the output.
         */
        protected int computeSerializedSize() {
            int size = 0;
            if (id != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, id);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, endTime);
            }
            if (!clayPrice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, clayPrice);
            }
            if (!tgeFinishAmount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, tgeFinishAmount);
            }
            if (!tgeTargetAmount.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, tgeTargetAmount);
            }
            // Null entries in the array are skipped here and in writeTo alike, so an array with
            // gaps still gives a size that matches what is written.
            if (lockdropInfoList != null && lockdropInfoList.length > 0) {
                for (Response23034.Data.Preset element : lockdropInfoList) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. Each tag is the field number shifted
         * left three bits, with the wire type in the low bits: 8, 16, 24 and 32 are fields 1 to 4
         * as varints, and 42, 50, 58 and 66 are fields 5 to 8 as length-delimited values. Scalar
         * fields are overwritten by the last value seen, while the repeated field appends.
         */
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 8: {
                        id = input.readInt32();
                        break;
                    }
                    case 16: {
                        status = input.readInt32();
                        break;
                    }
                    case 24: {
                        startTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        endTime = input.readInt32();
                        break;
                    }
                    case 42: {
                        clayPrice = input.readString();
                        break;
                    }
                    case 50: {
                        tgeFinishAmount = input.readString();
                        break;
                    }
                    case 58: {
                        tgeTargetAmount = input.readString();
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many tag-66 entries follow in a row
                    // without consuming input, so one array of the right size is built per run. If
                    // other tags interrupt the field, this case runs again and appends the next
                    // run.
                    case 66: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        // Keeps the elements already present. For example, 2 existing elements and
                        // 3 incoming ones give an array of 5, with slots 0 and 1 copied and slots
                        // 2, 3 and 4 read below.
                        int i = (lockdropInfoList == null) ? 0 : lockdropInfoList.length;
                        Response23034.Data.Preset[] newArray =
                                new Response23034.Data.Preset[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(lockdropInfoList, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by readTag, which consumes the
                        // next tag-66 header. The tag after the last element is left for the outer
                        // loop to read; reading it here would swallow the next field's tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Response23034.Data.Preset();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Response23034.Data.Preset();
                        input.readMessage(newArray[i]);
                        lockdropInfoList = newArray;
                        break;
                    }
                    // Unknown tags are skipped together with their payload, so newer senders can
                    // add fields. parseUnknownField returns false on an end-group tag, and that
                    // ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Writes fields in field-number order and skips zero, empty text and null entries,
         * matching computeSerializedSize field by field.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0) {
                output.writeInt32(1, id);
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            if (startTime != 0) {
                output.writeInt32(3, startTime);
            }
            if (endTime != 0) {
                output.writeInt32(4, endTime);
            }
            if (!clayPrice.equals("")) {
                output.writeString(5, clayPrice);
            }
            if (!tgeFinishAmount.equals("")) {
                output.writeString(6, tgeFinishAmount);
            }
            if (!tgeTargetAmount.equals("")) {
                output.writeString(7, tgeTargetAmount);
            }
            if (lockdropInfoList != null && lockdropInfoList.length > 0) {
                for (Response23034.Data.Preset element : lockdropInfoList) {
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
        }
    }

    /**
     * Holder of the token sale terms message.
     */
    public static final class Response23034 {

        private Response23034() {
        }

        /**
         * Token sale and lockdrop terms (reply 23034): the sale price and limits, the lockdrop
         * limits, the lockdrop terms and the contracts. Amounts are text.
         */
        public static final class Data extends MessageNano {
            /**
             * One lockdrop term: the CLAY price in TTC, the months locked, the CLAY remaining, and
             * the amounts finished and targeted.
             */
            public static final class Preset extends MessageNano {
                /**
                 * A zero-length array created lazily and shared. The volatile modifier and the
                 * second null check under the library lock make every thread see one fully built
                 * instance.
                 */
                private static volatile Preset[] instances;

                public String price;
                public int months;
                public String remaining;
                public String finishAmount;
                public String targetAmount;

                /**
                 * Returns the same zero-length array on each call. It is the starting value of
                 * every repeated field of this type, so an empty list allocates nothing new.
                 */
                public static Preset[] emptyArray() {
                    if (instances == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (instances == null) {
                                instances = new Preset[0];
                            }
                        }
                    }
                    return instances;
                }

                public Preset() {
                    price = "";
                    months = 0;
                    remaining = "";
                    finishAmount = "";
                    targetAmount = "";
                    cachedSize = -1;
                }

                /**
                 * Follows the same rule as the summary message: only non-default fields count,
                 * taken in field order 1 to 5.
                 */
                protected int computeSerializedSize() {
                    int size = 0;
                    if (!price.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, price);
                    }
                    if (months != 0) {
                        size += CodedOutputByteBufferNano.computeInt32Size(2, months);
                    }
                    if (!remaining.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(3, remaining);
                    }
                    if (!finishAmount.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(4, finishAmount);
                    }
                    if (!targetAmount.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(5, targetAmount);
                    }
                    return size;
                }

                /**
                 * Tag 16 is field 2 as a varint, and tags 10, 26, 34 and 42 are fields 1, 3, 4 and
                 * 5 as text. Any other tag is skipped, and the loop stops at end of input.
                 */
                public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: return this;
                            case 10: {
                                price = input.readString();
                                break;
                            }
                            case 16: {
                                months = input.readInt32();
                                break;
                            }
                            case 26: {
                                remaining = input.readString();
                                break;
                            }
                            case 34: {
                                finishAmount = input.readString();
                                break;
                            }
                            case 42: {
                                targetAmount = input.readString();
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

                /**
                 * The months value 0 and empty strings are not written, so a term with all
                 * defaults encodes to zero bytes.
                 */
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (!price.equals("")) {
                        output.writeString(1, price);
                    }
                    if (months != 0) {
                        output.writeInt32(2, months);
                    }
                    if (!remaining.equals("")) {
                        output.writeString(3, remaining);
                    }
                    if (!finishAmount.equals("")) {
                        output.writeString(4, finishAmount);
                    }
                    if (!targetAmount.equals("")) {
                        output.writeString(5, targetAmount);
                    }
                }
            }

            /**
             * A contract the sale uses: its name, address and ABI.
             */
            public static final class Contract extends MessageNano {
                /**
                 * Uses the same lazily built shared empty array as the lockdrop-term type.
                 */
                private static volatile Contract[] instances;

                public String name;
                public String contractAddress;
                public String aBI;

                public static Contract[] emptyArray() {
                    if (instances == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (instances == null) {
                                instances = new Contract[0];
                            }
                        }
                    }
                    return instances;
                }

                public Contract() {
                    name = "";
                    contractAddress = "";
                    aBI = "";
                    cachedSize = -1;
                }

                /**
                 * Three text fields, each counted only when non-empty. For example, a name of 4
                 * characters adds 1 tag byte, 1 length byte and 4 bytes, 6 in all.
                 */
                protected int computeSerializedSize() {
                    int size = 0;
                    if (!name.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, name);
                    }
                    if (!contractAddress.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(2, contractAddress);
                    }
                    if (!aBI.equals("")) {
                        size += CodedOutputByteBufferNano.computeStringSize(3, aBI);
                    }
                    return size;
                }

                /**
                 * Tags 10, 18 and 26 are fields 1 to 3 as length-delimited text. Other tags are
                 * skipped, and tag 0 ends the read.
                 */
                public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: return this;
                            case 10: {
                                name = input.readString();
                                break;
                            }
                            case 18: {
                                contractAddress = input.readString();
                                break;
                            }
                            case 26: {
                                aBI = input.readString();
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

                /**
                 * Writes the non-empty fields in the same order that computeSerializedSize counts
                 * them.
                 */
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (!name.equals("")) {
                        output.writeString(1, name);
                    }
                    if (!contractAddress.equals("")) {
                        output.writeString(2, contractAddress);
                    }
                    if (!aBI.equals("")) {
                        output.writeString(3, aBI);
                    }
                }
            }

            /**
             * Fields 1 to 8 are all text, and each stays empty until the reply sets it. Any
             * numeric check on these fields needs a parse step on the caller's side.
             */
            public String tgePrice;
            public String tgeMinAmount;
            public String tgeMaxAmount;
            public String tgeUsedAmount;
            public String tgeRemaining;
            public String lockdropMinAmount;
            public String lockdropMaxAmount;
            public String lockdropUsedAmount;
            /**
             * Field 9 holds the lockdrop terms and field 10 the contracts. Both start as shared
             * empty arrays and grow by appending when read.
             */
            public Preset[] lockdropInfoList;
            public Contract[] contractList;

            public Data() {
                tgePrice = "";
                tgeMinAmount = "";
                tgeMaxAmount = "";
                tgeUsedAmount = "";
                tgeRemaining = "";
                lockdropMinAmount = "";
                lockdropMaxAmount = "";
                lockdropUsedAmount = "";
                lockdropInfoList = Preset.emptyArray();
                contractList = Contract.emptyArray();
                cachedSize = -1;
            }

            /**
             * Counts the eight text fields, then each non-null term and contract. A Data object
             * that keeps all its defaults has size 0 and writes no bytes.
             */
            protected int computeSerializedSize() {
                int size = 0;
                if (!tgePrice.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, tgePrice);
                }
                if (!tgeMinAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, tgeMinAmount);
                }
                if (!tgeMaxAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, tgeMaxAmount);
                }
                if (!tgeUsedAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, tgeUsedAmount);
                }
                if (!tgeRemaining.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, tgeRemaining);
                }
                if (!lockdropMinAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(6, lockdropMinAmount);
                }
                if (!lockdropMaxAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(7, lockdropMaxAmount);
                }
                if (!lockdropUsedAmount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(8, lockdropUsedAmount);
                }
                if (lockdropInfoList != null && lockdropInfoList.length > 0) {
                    for (Preset element : lockdropInfoList) {
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                        }
                    }
                }
                if (contractList != null && contractList.length > 0) {
                    for (Contract element : contractList) {
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Tags 10 to 66 in steps of 8 are fields 1 to 8 as text, and each replaces the earlier
             * value. Tags 74 and 82 add to the two lists.
             */
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        case 10: {
                            tgePrice = input.readString();
                            break;
                        }
                        case 18: {
                            tgeMinAmount = input.readString();
                            break;
                        }
                        case 26: {
                            tgeMaxAmount = input.readString();
                            break;
                        }
                        case 34: {
                            tgeUsedAmount = input.readString();
                            break;
                        }
                        case 42: {
                            tgeRemaining = input.readString();
                            break;
                        }
                        case 50: {
                            lockdropMinAmount = input.readString();
                            break;
                        }
                        case 58: {
                            lockdropMaxAmount = input.readString();
                            break;
                        }
                        case 66: {
                            lockdropUsedAmount = input.readString();
                            break;
                        }
                        // Uses the same batch-append scheme as the summary message, keyed on tag
                        // 74, which is field 9 length-delimited.
                        case 74: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                            int i = (lockdropInfoList == null) ? 0 : lockdropInfoList.length;
                            Preset[] newArray = new Preset[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(lockdropInfoList, 0, newArray, 0, i);
                            }
                            // Each element except the last consumes the header of the next tag-74
                            // entry. The last element leaves its following tag for the outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Preset();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new Preset();
                            input.readMessage(newArray[i]);
                            lockdropInfoList = newArray;
                            break;
                        }
                        // Tag 82 is field 10. Contracts read here go after any the message already
                        // holds, never in place of them.
                        case 82: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                            int i = (contractList == null) ? 0 : contractList.length;
                            Contract[] newArray = new Contract[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(contractList, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Contract();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new Contract();
                            input.readMessage(newArray[i]);
                            contractList = newArray;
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

            /**
             * Emits fields 1 to 8, then the terms, then the contracts. This order matches the sum
             * in computeSerializedSize.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!tgePrice.equals("")) {
                    output.writeString(1, tgePrice);
                }
                if (!tgeMinAmount.equals("")) {
                    output.writeString(2, tgeMinAmount);
                }
                if (!tgeMaxAmount.equals("")) {
                    output.writeString(3, tgeMaxAmount);
                }
                if (!tgeUsedAmount.equals("")) {
                    output.writeString(4, tgeUsedAmount);
                }
                if (!tgeRemaining.equals("")) {
                    output.writeString(5, tgeRemaining);
                }
                if (!lockdropMinAmount.equals("")) {
                    output.writeString(6, lockdropMinAmount);
                }
                if (!lockdropMaxAmount.equals("")) {
                    output.writeString(7, lockdropMaxAmount);
                }
                if (!lockdropUsedAmount.equals("")) {
                    output.writeString(8, lockdropUsedAmount);
                }
                if (lockdropInfoList != null && lockdropInfoList.length > 0) {
                    for (Preset element : lockdropInfoList) {
                        if (element != null) {
                            output.writeMessage(9, element);
                        }
                    }
                }
                if (contractList != null && contractList.length > 0) {
                    for (Contract element : contractList) {
                        if (element != null) {
                            output.writeMessage(10, element);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holder of the token sale records message.
     */
    public static final class Response23036 {

        private Response23036() {
        }

        /**
         * Token sale records (reply 23036): the total amount in wei and the records.
         */
        public static final class Data extends MessageNano {
            /**
             * Field 1, text. It stays empty until set and is left out when empty.
             */
            public String amount;
            public TgeRecordResponse.RecordList.Record[] tgeInfoList;

            /**
             * The records list starts as the record type's own shared empty array, so it is never
             * null after construction.
             */
            public Data() {
                amount = "";
                tgeInfoList = TgeRecordResponse.RecordList.Record.emptyArray();
                cachedSize = -1;
            }

            /**
             * The amount is counted when non-empty, plus each non-null record as a field-2
             * message.
             */
            protected int computeSerializedSize() {
                int size = 0;
                if (!amount.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, amount);
                }
                if (tgeInfoList != null && tgeInfoList.length > 0) {
                    for (TgeRecordResponse.RecordList.Record element : tgeInfoList) {
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Tag 10 sets the amount. Tag 18 is field 2, the records, read in batches and
             * appended.
             */
            public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0: return this;
                        case 10: {
                            amount = input.readString();
                            break;
                        }
                        case 18: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = (tgeInfoList == null) ? 0 : tgeInfoList.length;
                            TgeRecordResponse.RecordList.Record[] newArray =
                                    new TgeRecordResponse.RecordList.Record[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(tgeInfoList, 0, newArray, 0, i);
                            }
                            // The readTag after each record except the last consumes the next
                            // tag-18 header. The outer loop reads the tag after the final record.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TgeRecordResponse.RecordList.Record();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new TgeRecordResponse.RecordList.Record();
                            input.readMessage(newArray[i]);
                            tgeInfoList = newArray;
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

            /**
             * Writes the amount, then each non-null record, in the same order as the size sum.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!amount.equals("")) {
                    output.writeString(1, amount);
                }
                if (tgeInfoList != null && tgeInfoList.length > 0) {
                    for (TgeRecordResponse.RecordList.Record element : tgeInfoList) {
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
            }
        }
    }
}
