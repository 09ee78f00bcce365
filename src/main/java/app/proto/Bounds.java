/*
 * Bounds holds four int32 fields, numbered 1 to 4, and converts them to and from the protobuf wire
 * format through the nano runtime. computeSerializedSize and writeTo skip the same zero-valued
 * fields, so the size one reports matches the bytes the other writes.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Bounds extends MessageNano {
    public int start = 0;
    public int end = 0;
    public int offset = 0;
    public int length = 0;

    public Bounds() {
        // A cachedSize of -1 tells MessageNano the size has not been computed yet.
        this.cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (this.start != 0) {
            size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.start);
        }
        if (this.end != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.end);
        }
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.offset);
        }
        if (this.length != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.length);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type, so 8, 16, 24 and 32
     * are fields 1 to 4 as varints; a later value for the same field overwrites an earlier one.
     */
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.start = input.readInt32();
                } else if (tag == 16) {
                    this.end = input.readInt32();
                } else if (tag == 24) {
                    this.offset = input.readInt32();
                } else if (tag == 32) {
                    this.length = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.start != 0) {
            output.writeInt32(1, this.start);
        }
        if (this.end != 0) {
            output.writeInt32(2, this.end);
        }
        if (this.offset != 0) {
            output.writeInt32(3, this.offset);
        }
        if (this.length != 0) {
            output.writeInt32(4, this.length);
        }
    }
}
