/*
 * Encodes a request of two optional nested messages: a Header2 as field 1 and a Profile as field
 * 2, which in turn wraps one BillItem as its own field 1. Building one means setting header,
 * creating a Profile and setting its ident. A Profile left with a null ident still encodes, as a
 * zero-length field 2. Decoding reverses this, creating each level on the first tag that names it.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Request 23005: reports a sent transaction, the record in profile.ident.
 */
public final class ProfileRequest extends MessageNano {

    /**
     * The transaction record.
     */
    public static final class Profile extends MessageNano {

        /**
         * Null until set or read; while null, Profile has no fields on the wire.
         */
        public BillItem ident;

        public Profile() {
            ident = null;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (ident != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, ident);
            }
            return size;
        }

        /**
         * A repeated tag 10 merges into the same BillItem, so later entries add to or overwrite
         * its fields rather than replacing it; other tags are skipped and not kept.
         */
        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (ident == null) {
                            ident = new BillItem();
                        }
                        input.readMessage(ident);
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
            if (ident != null) {
                output.writeMessage(1, ident);
            }
        }
    }

    public Header2 header;
    public Profile profile;

    public ProfileRequest() {
        header = null;
        profile = null;
        cachedSize = -1;
    }

    /**
     * For example, an ident that encodes to 30 bytes gives Profile a size of 32 (tag 10, length
     * 30, body), and adds 34 to this total (tag 18, length 32, body).
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (profile != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, profile);
        }
        return size;
    }

    /**
     * Tag 10 reads the header and tag 18 the Profile, each created on first sight and merged into
     * afterwards; any other tag is skipped and dropped.
     */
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
                    if (profile == null) {
                        profile = new Profile();
                    }
                    input.readMessage(profile);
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
     * Writes header before profile, in field order, each only when set.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (profile != null) {
            output.writeMessage(2, profile);
        }
    }
}
