/*
 * Defines a protobuf nano message with a Header at field 1 and, at field 2, a wrapper message
 * whose single field 1 holds a Record3. Sizing, parsing and writing descend through the nesting,
 * and each level adds its own tag and length prefix around the level below. mergeFrom creates each
 * nested message the first time its tag appears and merges any later occurrence into the existing
 * one.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class PairedRecordA extends MessageNano {
  public Header header = null;
  public NestedWrapperA body = null;

  public static final class NestedWrapperA extends MessageNano {
    public Record3 item = null;

    public NestedWrapperA() { cachedSize = -1; }

    @Override
    protected int computeSerializedSize() {
      int computedSize = 0;
      // A null item leaves the wrapper empty. A non-null wrapper with no item still appears at the
      // outer level as tag 18 with length 0.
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
            // Reusing item means repeated field-1 entries merge into one Record3.
            if (item == null) { item = new Record3(); }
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

  public PairedRecordA() { cachedSize = -1; }

  @Override
  protected int computeSerializedSize() {
    int computedSize = 0;
    if (header != null) {
      computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, header);
    }
    // computeMessageSize calls body's getSerializedSize, which stores the result in body's
    // cachedSize. writeMessage later uses that cached value as the length prefix, so body must not
    // change between sizing and writing.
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
          if (body == null) { body = new NestedWrapperA(); }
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
