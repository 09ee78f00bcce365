/*
 * Pairs a Header3 (field 1) with a StakingBalance body (field 2) from the imported staking model.
 * Each is written only when it is non-null and parsed by merging into an existing instance or a
 * new one. The file also nests Labels, a message of four string fields numbered 1 to 4, each
 * encoded only when non-empty. In both types, computeSerializedSize and writeTo check the same
 * conditions in the same order, which keeps a parent's length prefix equal to the bytes written.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import tigris.api.proto.model.StakingMessages.StakingBalance;

import java.io.IOException;

public final class LabeledFrame extends MessageNano {
    public Header3 header = null;
    public StakingBalance body = null;

    /**
     * Strings start as "" and must stay non-null, because the size and write steps call equals on
     * them.
     */
    public static final class Labels extends MessageNano {
        public String title = "";
        public String subtitle = "";
        public String note = "";
        public String url = "";

        public Labels() {
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = 0;

            // For example, title "Hi" and url "x" give (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes; an
            // empty subtitle and note add nothing.
            if (!this.title.equals("")) {
                computeSerializedSize = 0
                                        + CodedOutputByteBufferNano.computeStringSize(1,
                                this.title);
            }
            if (!this.subtitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2,
                        this.subtitle);
            }
            if (!this.note.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.note);
            }
            if (!this.url.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.url);
            }
            return computeSerializedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire
                    // type. A repeated field overwrites the earlier string.
                    case 10:
                        this.title = codedInputByteBufferNano.readString();
                        break;
                    case 18:
                        this.subtitle = codedInputByteBufferNano.readString();
                        break;
                    case 26:
                        this.note = codedInputByteBufferNano.readString();
                        break;
                    case 34:
                        this.url = codedInputByteBufferNano.readString();
                        break;
                    default:
                        // Unknown fields are skipped. A false return from parseUnknownField means
                        // an end-group tag, which ends this parse.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if (!this.title.equals("")) {
                codedOutputByteBufferNano.writeString(1, this.title);
            }
            if (!this.subtitle.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.subtitle);
            }
            if (!this.note.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.note);
            }
            if (!this.url.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.url);
            }
        }
    }

    public LabeledFrame() {
        // -1 leaves the size uncomputed until it is first asked for, when computeSerializedSize
        // fills it in.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

        if (this.header != null) {
            // Each present part adds a tag byte, a length varint and its contents.
            computeSerializedSize = 0
                    + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return computeSerializedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
            throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 10:
                    if (this.header == null) {
                        this.header = new Header3();
                    }
                    codedInputByteBufferNano.readMessage(this.header);
                    break;
                case 18:
                    // The body instance is reused if present, so a second field 2 merges its
                    // fields into the first rather than replacing it.
                    if (this.body == null) {
                        this.body = new StakingBalance();
                    }
                    // readMessage bounds the input to the body's length prefix, so the body's
                    // mergeFrom sees tag 0 at the end of that span.
                    codedInputByteBufferNano.readMessage(this.body);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Field order and null checks here mirror computeSerializedSize.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
