/*
 * Holds a protobuf-nano message with two parts: a Header3 as field 1 and a nested Details record
 * as field 2. Details keeps seven scalar fields and encodes each one only when it differs from its
 * starting value. In both types, computeSerializedSize and writeTo test the same conditions in the
 * same order, so the length a parent writes matches the bytes that follow. mergeFrom reads tags
 * until the input or the enclosing length limit runs out, and it merges into instances that are
 * already present.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DetailedRecord extends MessageNano {
    /**
     * Field 1. Null means absent: nothing is written for it, and mergeFrom creates an instance
     * only when tag 10 arrives.
     */
    public Header3 header = null;
    public Details body = null;

    /**
     * Seven fields numbered 1 to 7 in declaration order. A field left at its starting value is not
     * encoded, so it reads back the same as a field that was never sent.
     */
    public static final class Details extends MessageNano {
        /**
         * Field 1, int32. A negative count is still encoded, but as a ten-byte sign-extended
         * varint.
         */
        public int count = 0;
        /**
         * Fields 2 to 4 must stay non-null, because the size and write steps call equals on them
         * and would throw NullPointerException.
         */
        public String name = "";
        public String label = "";
        public String detail = "";
        public boolean enabled = false;
        // Field 6: the id of the latest liquidation notice, kept in the preferences.
        public String liquidationNtfId = "";
        // Field 7: the wallet's Tigris state (0 staking and borrowing, 1 upgrading, 2 staking only).
        public int tigrisState = 0;

        public Details() {
            // -1 marks the size as not yet computed, so the first size query runs
            // computeSerializedSize and caches the result.
            this.cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the tag plus the payload for each present field. For example, count 300, name
            // "abc" and enabled true give (1 + 2) + (1 + 1 + 3) + (1 + 1) = 10 bytes.
            int computeSerializedSize = 0;

            if (this.count != 0) {
                computeSerializedSize = 0 + CodedOutputByteBufferNano.computeInt32Size(1,
                        this.count);
            }
            if (!this.name.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            }
            if (!this.label.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3,
                        this.label);
            }
            if (!this.detail.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4,
                        this.detail);
            }
            if (this.enabled) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(5,
                        this.enabled);
            }
            if (!this.liquidationNtfId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6,
                        this.liquidationNtfId);
            }
            if (this.tigrisState != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.tigrisState);
            }
            return computeSerializedSize;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano)
                throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type. A tag of 0
                // means the input, or the enclosing message's length limit, has run out.
                int readTag = codedInputByteBufferNano.readTag();
                switch (readTag) {
                    case 0:
                        return this;
                    // 8 is field 1 as a varint; 18, 26, 34 and 50 are fields 2, 3, 4 and 6 as
                    // length-delimited strings; 40 and 56 are fields 5 and 7 as varints. A field
                    // seen twice keeps its last value.
                    case 8:
                        this.count = codedInputByteBufferNano.readInt32();
                        break;
                    case 18:
                        this.name = codedInputByteBufferNano.readString();
                        break;
                    case 26:
                        this.label = codedInputByteBufferNano.readString();
                        break;
                    case 34:
                        this.detail = codedInputByteBufferNano.readString();
                        break;
                    case 40:
                        this.enabled = codedInputByteBufferNano.readBool();
                        break;
                    case 50:
                        this.liquidationNtfId = codedInputByteBufferNano.readString();
                        break;
                    case 56:
                        this.tigrisState = codedInputByteBufferNano.readInt32();
                        break;
                    default:
                        // Unrecognised fields are skipped, so input with extra fields still
                        // parses. parseUnknownField returns false on an end-group tag, which ends
                        // the parse.
                        if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            // Writes in ascending field number under exactly the checks in computeSerializedSize.
            // If the two differ, a parent's length prefix no longer matches the bytes that follow.
            if (this.count != 0) {
                codedOutputByteBufferNano.writeInt32(1, this.count);
            }
            if (!this.name.equals("")) {
                codedOutputByteBufferNano.writeString(2, this.name);
            }
            if (!this.label.equals("")) {
                codedOutputByteBufferNano.writeString(3, this.label);
            }
            if (!this.detail.equals("")) {
                codedOutputByteBufferNano.writeString(4, this.detail);
            }
            if (this.enabled) {
                codedOutputByteBufferNano.writeBool(5, this.enabled);
            }
            if (!this.liquidationNtfId.equals("")) {
                codedOutputByteBufferNano.writeString(6, this.liquidationNtfId);
            }
            if (this.tigrisState != 0) {
                codedOutputByteBufferNano.writeInt32(7, this.tigrisState);
            }
        }

        // enabled is the flag that Tigris has reached its ceiling; the settings task reads it so.
        public boolean getTigrisReachCeiling() {
            return this.enabled;
        }
    }

    public DetailedRecord() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        // Each present part costs a tag, a length varint and its contents. For example, a 4-byte
        // header and a 10-byte body give (1 + 1 + 4) + (1 + 1 + 10) = 18.
        int computeSerializedSize = 0;

        if (this.header != null) {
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
                    // Reusing an existing header means a repeated field 1 merges into it instead
                    // of replacing it.
                    if (this.header == null) {
                        this.header = new Header3();
                    }
                    // readMessage reads the length prefix, limits the input to that many bytes and
                    // calls the header's mergeFrom, which stops at tag 0 when the limit is
                    // reached.
                    codedInputByteBufferNano.readMessage(this.header);
                    break;
                case 18:
                    if (this.body == null) {
                        this.body = new Details();
                    }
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
        if (this.header != null) {
            codedOutputByteBufferNano.writeMessage(1, this.header);
        }
        if (this.body != null) {
            codedOutputByteBufferNano.writeMessage(2, this.body);
        }
    }
}
