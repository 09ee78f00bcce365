/*
 * Pairs an optional Header2 under field 1 with an optional, field-less Ack under field 2 as a
 * protobuf nano message. Each nested message is created when first seen and merged into
 * afterwards, and null members are left out of both size and output.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Request extends MessageNano {
  public Header2 request = null;
  public Ack ack = null;
  public Request() { cachedSize = -1; }

  @Override protected int computeSerializedSize() {
    int s = 0;
    if (request != null) s += CodedOutputByteBufferNano.computeMessageSize(1, request);
    // An Ack with no fields still costs a one-byte tag plus a one-byte zero length, 2 bytes in
    // all, so its presence survives a round trip.
    if (ack != null) s += CodedOutputByteBufferNano.computeMessageSize(2, ack);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int tag = in.readTag(); if (tag == 0) break;
      switch (tag) {
        case 10: { if (request == null) request = new Header2(); in.readMessage(request); break; }
        case 18: { if (ack == null) ack = new Ack(); in.readMessage(ack); break; }
        default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (request != null) out.writeMessage(1, request);
    if (ack != null) out.writeMessage(2, ack);
  }

  /**
   * Declares no fields, so it relies on the base class for size and writing, which yield zero
   * bytes. Its mergeFrom skips every field it meets.
   */
  public static final class Ack extends MessageNano {
    public Ack() { cachedSize = -1; }
    @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
      while (true) { int t = in.readTag(); if (t == 0) break; if (!WireFormatNano.parseUnknownField(in, t)) return this; }
      return this;
    }
  }
}
