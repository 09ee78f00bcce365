/*
 * Holds three int32 counts as a protobuf nano message. computeSerializedSize and writeTo apply the
 * same non-zero checks, so a field left at 0 is omitted on write and reads back as 0, while
 * mergeFrom fills fields from the wire by tag.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Counters extends MessageNano {
  public int width = 0;
  public int height = 0;
  public int depth = 0;

  /**
   * A cachedSize of -1 marks the size as not yet computed, so the first size request runs
   * computeSerializedSize.
   */
  public Counters() { cachedSize = -1; }

  @Override protected int computeSerializedSize() {
    int s = 0;
    // A negative value is written as a ten-byte varint. For example, width 300 costs one tag byte
    // plus two value bytes, 3 in all.
    if (width != 0) s += CodedOutputByteBufferNano.computeInt32Size(1, width);
    if (height != 0) s += CodedOutputByteBufferNano.computeInt32Size(2, height);
    if (depth != 0) s += CodedOutputByteBufferNano.computeInt32Size(3, depth);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int t = in.readTag(); if (t == 0) break;
      switch (t) {
        // Tags 8, 16 and 24 are fields 1 to 3 with wire type 0 (field << 3 | 0). A field seen
        // twice keeps its last value.
        case 8: { width = in.readInt32(); break; }
        case 16: { height = in.readInt32(); break; }
        case 24: { depth = in.readInt32(); break; }
        default: if (!WireFormatNano.parseUnknownField(in, t)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (width != 0) out.writeInt32(1, width);
    if (height != 0) out.writeInt32(2, height);
    if (depth != 0) out.writeInt32(3, depth);
  }
}
