/*
 * Nests a Chunk two levels deep: Update2 holds an optional header and an optional Body, and Body
 * holds an optional Chunk under its field 1. On read, each level creates its child the first time
 * the field appears and merges further occurrences into it. On write, null children are left out,
 * so a Body with no detail still appears as a zero-length field.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Update2 extends MessageNano {
  public Header2 update = null;
  public Body summary = null;
  public Update2() { cachedSize = -1; }

  @Override protected int computeSerializedSize() {
    int s = 0;
    if (update != null) s += CodedOutputByteBufferNano.computeMessageSize(1, update);
    if (summary != null) s += CodedOutputByteBufferNano.computeMessageSize(2, summary);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int t = in.readTag(); if (t == 0) break;
      switch (t) {
        case 10: { if (update == null) update = new Header2(); in.readMessage(update); break; }
        // If field 2 appears twice, both bodies merge into one instance, and their Chunk details
        // are merged as well.
        case 18: { if (summary == null) summary = new Body(); in.readMessage(summary); break; }
        default: if (!WireFormatNano.parseUnknownField(in, t)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (update != null) out.writeMessage(1, update);
    if (summary != null) out.writeMessage(2, summary);
  }

  public static final class Body extends MessageNano {
    public Chunk detail = null;
    public Body() { cachedSize = -1; }

    @Override protected int computeSerializedSize() {
      // The size is the tag, plus the length prefix, plus the Chunk's own size, or 0 when detail
      // is null.
      int s = 0; if (detail != null) s += CodedOutputByteBufferNano.computeMessageSize(1, detail); return s;
    }

    @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
      while (true) {
        int t = in.readTag(); if (t == 0) break;
        switch (t) { case 10: { if (detail == null) detail = new Chunk(); in.readMessage(detail); break; } default: if (!WireFormatNano.parseUnknownField(in, t)) return this; }
      }
      return this;
    }

    @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException { if (detail != null) out.writeMessage(1, detail); }
  }
}
