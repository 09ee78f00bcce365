/*
 * Wraps an optional Header2 and an optional Count holding one int, as fields 1 and 2, and converts
 * both to and from the protobuf nano wire format. The nested Count follows the same
 * skip-on-default, merge-on-read pattern as the outer message. A null nested message is left out
 * of the output, and parsing creates one only when its tag arrives.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23008: the node list, page or kind in counter.value.
 */
public final class CounterRequest extends MessageNano {

    /**
     * The one number the request carries.
     */
    public static final class Count extends MessageNano {

        /**
         * 0 is skipped on output, so a receiver cannot tell a value of 0 from a missing one; a
         * negative value costs ten bytes.
         */
        public int value;

        public Count() {
            value = 0;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (value != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, value);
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
                    // Tag 8 is field 1 as a varint; repeated occurrences keep the last value.
                    case 8: {
                        value = input.readInt32();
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
            if (value != 0) {
                output.writeInt32(1, value);
            }
        }
    }

    /**
     * Both start null; a null field is left off the wire.
     */
    public Header2 header;
    public Count counter;

    public CounterRequest() {
        header = null;
        counter = null;
        cachedSize = -1;
    }

    /**
     * For example a counter with value 5 has an inner size of 2, 1 tag byte and 1 varint byte. The
     * outer message adds 1 tag byte and 1 length byte, giving 4. A header adds its own size on
     * top.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (counter != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, counter);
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
                // Tag 18 is field 2. counter is created on first sight and merged into on later
                // occurrences.
                case 18: {
                    if (counter == null) {
                        counter = new Count();
                    }
                    input.readMessage(counter);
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
     * Writes header then counter, in the order computeSerializedSize counts them.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (counter != null) {
            output.writeMessage(2, counter);
        }
    }
}
