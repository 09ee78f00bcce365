/*
 * Defines a reply at two levels. The inner Body holds two strings and an int, and the outer
 * message carries a Header and a Body. Each level computes its size and writes and reads its
 * fields the same way: only non-default values go on the wire, and mergeFrom loops over tags until
 * the input ends. The outer mergeFrom creates a Header or Body the first time its tag appears,
 * then lets readMessage fill it, so decoding drives the nested parser.
 */
package app.proto.wallet.api;

import app.proto.Header;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply 23037: a status header in field 1 and the user info body in field 2. Either may be null.
 */
public final class UserInfoReply extends MessageNano {

    /**
     * The two encrypted keys of the user, fields 1 and 2, and the wallet's KYC state, field 3
     * (0 unverified, 1 verifying, 2 and 3 verified, 4 failed).
     */
    public static final class Body extends MessageNano {
        public String encryptedKey;
        public String encryptedKeyBackup;
        public int kycState;

        public Body() {
            encryptedKey = "";
            encryptedKeyBackup = "";
            kycState = 0;
            // Marks the size as unknown until the first size query.
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            // Empty strings are left out, so after decoding an absent key and an empty key both
            // read as "". Example: key "abc" adds 1 tag byte, 1 length byte and 3 bytes, 5 in all.
            if (!encryptedKey.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, encryptedKey);
            }
            if (!encryptedKeyBackup.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, encryptedKeyBackup);
            }
            if (kycState != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, kycState);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    // 10, 18 and 24 are fields 1 and 2 as length-delimited strings and field 3 as
                    // a varint. If a field repeats, the last value read wins.
                    case 10: {
                        encryptedKey = input.readString();
                        break;
                    }
                    case 18: {
                        encryptedKeyBackup = input.readString();
                        break;
                    }
                    case 24: {
                        kycState = input.readInt32();
                        break;
                    }
                    default: {
                        // Unknown fields are skipped. false comes back only for an end-group tag,
                        // which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Must keep the same conditions and field order as computeSerializedSize, because the
         * bytes written have to match that count.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!encryptedKey.equals("")) {
                output.writeString(1, encryptedKey);
            }
            if (!encryptedKeyBackup.equals("")) {
                output.writeString(2, encryptedKeyBackup);
            }
            if (kycState != 0) {
                output.writeInt32(3, kycState);
            }
        }
    }

    public Header header;
    public Body body;

    public UserInfoReply() {
        header = null;
        body = null;
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    // An existing Header is reused, so a second field-1 entry is merged into the
                    // first rather than replacing it.
                    if (header == null) {
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Body();
                    }
                    input.readMessage(body);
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

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
    }
}
