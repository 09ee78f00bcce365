/*
 * Pairs an optional header with an optional Metrics payload as a protobuf nano message. mergeFrom
 * creates each nested message the first time its field appears and merges later occurrences into
 * it. The size and write methods skip null members using the same checks. Metrics holds one int64,
 * three int32 and one string field, and each is omitted on write when it is zero or empty.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Reply extends MessageNano {
  public Header2 header = null;
  public Metrics payload = null;
  public Reply() { cachedSize = -1; }

  @Override protected int computeSerializedSize() {
    int s = 0;
    if (header != null) s += CodedOutputByteBufferNano.computeMessageSize(1, header);
    if (payload != null) s += CodedOutputByteBufferNano.computeMessageSize(2, payload);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int t = in.readTag(); if (t == 0) break;
      switch (t) {
        // A null header or payload is created here on first sight, and later occurrences merge
        // into the same instance.
        case 10: { if (header == null) header = new Header2(); in.readMessage(header); break; }
        case 18: { if (payload == null) payload = new Metrics(); in.readMessage(payload); break; }
        default: if (!WireFormatNano.parseUnknownField(in, t)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (header != null) out.writeMessage(1, header);
    if (payload != null) out.writeMessage(2, payload);
  }

  public static final class Metrics extends MessageNano {
    public long timestamp = 0L;
    public int durationMs = 0;
    public int errorCode = 0;
    public String message = "";
    public int retryCount = 0;
    public Metrics() { cachedSize = -1; }

    @Override protected int computeSerializedSize() {
      int s = 0;
      // timestamp is an int64, so it uses the 64-bit varint encoding, and a zero value adds
      // nothing to the size.
      if (timestamp != 0L) s += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
      if (durationMs != 0) s += CodedOutputByteBufferNano.computeInt32Size(2, durationMs);
      if (errorCode != 0) s += CodedOutputByteBufferNano.computeInt32Size(3, errorCode);
      // message must stay non-null, since equals is called on it here and in writeTo.
      if (!message.equals("")) s += CodedOutputByteBufferNano.computeStringSize(4, message);
      if (retryCount != 0) s += CodedOutputByteBufferNano.computeInt32Size(5, retryCount);
      return s;
    }

    @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
      while (true) {
        int t = in.readTag(); if (t == 0) break;
        switch (t) {
          // Tag 8 is field 1 as a varint. Tags 16, 24 and 40 are fields 2, 3 and 5 as varints, for
          // example 5 << 3 | 0 = 40, and tag 34 is field 4, length-delimited.
          case 8: { timestamp = in.readInt64(); break; }
          case 16: { durationMs = in.readInt32(); break; }
          case 24: { errorCode = in.readInt32(); break; }
          case 34: { message = in.readString(); break; }
          case 40: { retryCount = in.readInt32(); break; }
          // Unknown fields are skipped. A false result, returned for an end-group tag, stops the
          // parse early and keeps the fields read so far.
          default: if (!WireFormatNano.parseUnknownField(in, t)) return this;
        }
      }
      return this;
    }

    @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
      if (timestamp != 0L) out.writeInt64(1, timestamp);
      if (durationMs != 0) out.writeInt32(2, durationMs);
      if (errorCode != 0) out.writeInt32(3, errorCode);
      if (!message.equals("")) out.writeString(4, message);
      if (retryCount != 0) out.writeInt32(5, retryCount);
    }
  }
}
