/*
 * Wraps a request as a Header2 in field 1 and a nested Lookup in field 2, which in turn holds one
 * AppInfo message in its own field 1, and handles their protobuf nano encoding. Every field is an
 * optional sub-message: null means absent, and only non-null fields are sized and written, in
 * field-number order. Parsing creates each sub-message on its first tag, merges later occurrences
 * into it, and returns at end of input.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23007: binds or unbinds a dapp, given in lookup.region.
 */
public final class SessionRequest extends MessageNano {

    /**
     * The dapp.
     */
    public static final class Lookup extends MessageNano {

        /**
         * Null until set or parsed. A Lookup with a null region serializes to zero bytes, yet the
         * outer message still spends two bytes on it, tag 18 and length 0, whenever lookup itself
         * is non-null.
         */
        public AppInfo region;

        public Lookup() {
            region = null;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (region != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, region);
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
                        // region stays the same object across repeated field-1 entries, so their
                        // contents merge field by field.
                        if (region == null) {
                            region = new AppInfo();
                        }
                        input.readMessage(region);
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
            if (region != null) {
                output.writeMessage(1, region);
            }
        }
    }

    public Header2 header;
    public Lookup lookup;

    public SessionRequest() {
        header = null;
        lookup = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (lookup != null) {
            // computeMessageSize adds the tag, a varint length prefix and lookup's own size, and
            // the library caches that size in lookup.
            size += CodedOutputByteBufferNano.computeMessageSize(2, lookup);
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
                case 18: {
                    if (lookup == null) {
                        lookup = new Lookup();
                    }
                    input.readMessage(lookup);
                    break;
                }
                default: {
                    // A false result means an end-group tag was read, which ends this message.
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
        if (lookup != null) {
            output.writeMessage(2, lookup);
        }
    }
}
