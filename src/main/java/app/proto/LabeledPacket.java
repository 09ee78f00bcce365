/*
 * Pairs a Header3 (field 1) with a BorrowInfo body (field 2) from the imported borrow model. Each
 * is written only when it is non-null and filled on parse into an existing or new instance. The
 * file also nests Labels, four strings numbered 1 to 4 that are encoded only when non-empty. In
 * both types, size and write apply the same checks in the same order, so a parent's length prefix
 * matches the bytes that follow.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import tigris.api.proto.model.BorrowMessages.BorrowInfo;

import java.io.IOException;

public final class LabeledPacket extends MessageNano {
    public Header3 header = null;
    public BorrowInfo body = null;

    /**
     * Each string must stay non-null, since computeSerializedSize and writeTo call equals on it.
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

            // For example, title "abc" alone gives 1 tag + 1 length + 3 = 5 bytes; note "de" adds
            // 1 + 1 + 2 = 4, for 9.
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
                    // 10, 18, 26 and 34 are fields 1 to 4 as length-delimited values. A field seen
                    // twice keeps its last string.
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
                        // Unrecognised fields are skipped. parseUnknownField returns false on an
                        // end-group tag, which stops the parse.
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

    public LabeledPacket() {
        // -1 means no size is cached yet, so the first size request computes it.
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int computeSerializedSize = 0;

        if (this.header != null) {
            // A present header adds its tag, a length varint and its encoded bytes; the body adds
            // the same under field 2.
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
                    // Reusing an existing body means a repeated field 2 merges into it.
                    if (this.body == null) {
                        this.body = new BorrowInfo();
                    }
                    // readMessage limits the input to the body's length prefix and runs its
                    // mergeFrom, which ends at tag 0 when that limit is reached.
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
        // Checks must match computeSerializedSize so the length written by a parent stays correct.
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
