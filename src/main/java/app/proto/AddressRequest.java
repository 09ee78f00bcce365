/*
 * Wire form of a request holding a Header2 in field 1 and a nested Query in field 2, which carries
 * a string and an int. A field at its default (null, "" or 0) is left off the wire. So a Query
 * with index 0 encodes only its address, and a reader takes the missing index as 0.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23030: a code check or toggle, with the code in query.address.
 */
public final class AddressRequest extends MessageNano {

    /**
     * The code and what to do with it (index 0 verify, 1 enable, 2 disable).
     */
    public static final class Query extends MessageNano {

        public String address;
        public int index;

        public Query() {
            address = "";
            index = 0;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // address must not be null, since equals is called on it; an empty address is simply
            // omitted.
            if (!address.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, address);
            }
            if (index != 0) {
                // Example: index 2 costs one tag byte (16) plus one varint byte, two bytes in all.
                size += CodedOutputByteBufferNano.computeInt32Size(2, index);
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
                    // Tag 10 is field 1, a length-delimited string; if the field appears twice,
                    // the later value overwrites the earlier one.
                    case 10: {
                        address = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (varint): 2 << 3 | 0.
                    case 16: {
                        index = input.readInt32();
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
            if (!address.equals("")) {
                output.writeString(1, address);
            }
            if (index != 0) {
                output.writeInt32(2, index);
            }
        }
    }

    public Header2 header;
    public Query query;

    /**
     * header and query start null; writeTo skips them until they are set.
     */
    public AddressRequest() {
        header = null;
        query = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (query != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, query);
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
                // readMessage merges into an existing Query, so a query that is split over two
                // occurrences keeps the last value of each field.
                case 18: {
                    if (query == null) {
                        query = new Query();
                    }
                    input.readMessage(query);
                    break;
                }
                default: {
                    // Unknown fields are skipped and not stored, so serializing this object again
                    // leaves them out.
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
        if (query != null) {
            output.writeMessage(2, query);
        }
    }
}
