/*
 * Serializes a flat message of seven fields with the protobuf nano API: strings in fields 1, 3 and
 * 4, and int32 values in fields 2 and 5 to 7. Each field is left out of the encoding when it
 * equals its default, so a new instance encodes to zero bytes, and decoding that yields the same
 * defaults. computeSerializedSize and writeTo walk the fields in the same order under the same
 * tests.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * An app update notice. a is the title, d the text, c the link, b the version code; e says how
 * to offer it (0 may be closed, 1 must be taken, 2 not shown); force and type say whether the asset
 * screen and the main screen show it.
 */
public final class Timestamp extends MessageNano {

    public String a;
    public int b;
    public String c;
    public String d;
    /**
     * Read and written as a plain int32. The 0, 1 and 2 cases are not checked here, so any other
     * number passes through unchanged.
     */
    public int e;
    public int force;
    public int type;

    public Timestamp() {
        a = "";
        b = 0;
        c = "";
        d = "";
        e = 0;
        force = 0;
        type = 0;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (!a.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, a);
        }
        // b is written only when non-zero, so after decoding a value of 0 cannot be told apart
        // from an absent field.
        if (b != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, b);
        }
        if (!c.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, c);
        }
        if (!d.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, d);
        }
        if (e != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, e);
        }
        if (force != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, force);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, type);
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
                    a = input.readString();
                    break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0), whereas the string fields use wire
                // type 2, for example 26 for field 3.
                case 16: {
                    b = input.readInt32();
                    break;
                }
                case 26: {
                    c = input.readString();
                    break;
                }
                case 34: {
                    d = input.readString();
                    break;
                }
                case 40: {
                    e = input.readInt32();
                    break;
                }
                // Tags 48 and 56 are fields 6 and 7; if a value is sent twice, the last one read
                // is kept.
                case 48: {
                    force = input.readInt32();
                    break;
                }
                case 56: {
                    type = input.readInt32();
                    break;
                }
                default: {
                    // Unknown tags are skipped and their values discarded, so the parse continues
                    // past fields this class does not define.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!a.equals("")) {
            output.writeString(1, a);
        }
        if (b != 0) {
            output.writeInt32(2, b);
        }
        if (!c.equals("")) {
            output.writeString(3, c);
        }
        if (!d.equals("")) {
            output.writeString(4, d);
        }
        if (e != 0) {
            output.writeInt32(5, e);
        }
        if (force != 0) {
            output.writeInt32(6, force);
        }
        if (type != 0) {
            output.writeInt32(7, type);
        }
    }
}
