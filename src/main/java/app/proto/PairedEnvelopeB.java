/*
 * Defines a protobuf nano message with a Footer at field 1 and, at field 2, a nested message that
 * declares no fields. The outer class sizes, parses and writes both fields and skips whichever is
 * null.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class PairedEnvelopeB extends MessageNano {
  public Footer header = null;
  public EmptyMessageB body = null;

  /**
   * EmptyMessageB overrides only mergeFrom and inherits MessageNano's zero size and no-op writeTo.
   */
  public static final class EmptyMessageB extends MessageNano {
    public EmptyMessageB() { cachedSize = -1; }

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
            // Unknown fields inside the body are consumed and discarded, so re-serializing emits
            // an empty body.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }

  public PairedEnvelopeB() { cachedSize = -1; }

  @Override
  protected int computeSerializedSize() {
    int computedSize = 0;
    if (header != null) {
      computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, header);
    }
    // A present body adds 2 bytes (tag 18 and length 0), while a null body adds none. Presence is
    // therefore the only information this field carries.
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
          if (header == null) { header = new Footer(); }
          input.readMessage(header);
          break;
        case 18:
          if (body == null) { body = new EmptyMessageB(); }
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
