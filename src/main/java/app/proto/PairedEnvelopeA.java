/*
 * Defines a protobuf nano message with a Header at field 1 and, at field 2, a nested message that
 * declares no fields. The outer class sizes, parses and writes both fields and skips whichever is
 * null.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class PairedEnvelopeA extends MessageNano {
  public Header header = null;
  public EmptyMessageA body = null;

  /**
   * EmptyMessageA overrides only mergeFrom, so it keeps MessageNano's defaults: a serialized size
   * of zero and a writeTo that writes nothing.
   */
  public static final class EmptyMessageA extends MessageNano {
    public EmptyMessageA() { cachedSize = -1; }

    @Override
    public MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            // Any field found inside the body is skipped and dropped, so it is lost on a
            // parse-then-write round trip.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }

  public PairedEnvelopeA() { cachedSize = -1; }

  @Override
  protected int computeSerializedSize() {
    int computedSize = 0;
    if (header != null) {
      computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, header);
    }
    // A non-null empty body still costs 2 bytes, the tag 18 and a zero length, which tells a
    // reader that body was set. A null body writes nothing.
    if (body != null) {
      computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, body);
    }
    return computedSize;
  }

  @Override
  public MessageNano mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (header == null) { header = new Header(); }
          input.readMessage(header);
          break;
        case 18:
          if (body == null) { body = new EmptyMessageA(); }
          input.readMessage(body);
          break;
        default:
          if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(
          com.google.protobuf.nano.CodedOutputByteBufferNano output)
          throws java.io.IOException {
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (body != null) {
      output.writeMessage(2, body);
    }
  }
}
