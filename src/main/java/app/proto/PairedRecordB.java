/*
 * Defines a protobuf nano message with a Footer at field 1 and, at field 2, a wrapper message
 * whose single field 1 holds a BillItem. Sizes, parsing and writing pass through each level of
 * nesting, and each level adds a tag and length prefix around the one inside it. Nested messages
 * are created the first time their tag appears and merged into afterwards, so parsing into a
 * reused instance combines data.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class PairedRecordB extends MessageNano {
  public Footer header = null;
  public NestedWrapperB body = null;

  public static final class NestedWrapperB extends MessageNano {
    public BillItem item = null;

    public NestedWrapperB() { cachedSize = -1; }

    @Override
    protected int computeSerializedSize() {
      int computedSize = 0;
      // With no item the wrapper's own size is 0, but the outer message still spends 2 bytes on it
      // when body is non-null.
      if (item != null) {
        computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(1, item);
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
            // A second field-1 entry merges into the same BillItem rather than replacing it.
            if (item == null) { item = new BillItem(); }
            input.readMessage(item);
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
      if (item != null) {
        output.writeMessage(1, item);
      }
    }
  }

  public PairedRecordB() { cachedSize = -1; }

  @Override
  protected int computeSerializedSize() {
    int computedSize = 0;
    if (header != null) {
      computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, header);
    }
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
          if (body == null) { body = new NestedWrapperB(); }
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
    // Fields go out in field-number order to match computeSerializedSize. writeMessage takes each
    // length prefix from the message's cached size, so the size must be computed first, as
    // toByteArray does.
    if (header != null) {
      output.writeMessage(1, header);
    }
    if (body != null) {
      output.writeMessage(2, body);
    }
  }
}
