/*
 * Defines a two-field protobuf nano message: field 1 holds a Header and field 2 holds a nested
 * message with one int32 count. Sizing, parsing and writing visit the fields in field-number
 * order, and each skips a null message or a zero count. mergeFrom loops over tags until the input
 * ends and fills the fields in place, creating nested messages only when their tag first appears.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class CountedRecordB extends MessageNano {
  public Header header = null;
  public CountHolderB body = null;

  public static final class CountHolderB extends MessageNano {
    public int count;

    /**
     * A cachedSize of -1 marks the size as not yet computed, so the first getSerializedSize call
     * runs computeSerializedSize.
     */
    public CountHolderB() { count = 0; cachedSize = -1; }

    @Override
    protected int computeSerializedSize() {
      int computedSize = 0;
      if (count != 0) {
        computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(1, count);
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
          case 8:
            // A later tag-8 entry overwrites count, so the last value on the wire wins. A count
            // that was never sent reads back as 0.
            count = input.readInt32();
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
      if (count != 0) {
        output.writeInt32(1, count);
      }
    }
  }

  public CountedRecordB() { cachedSize = -1; }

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
        // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. Tag 18 is field 2
        // with the same wire type.
        case 10:
          if (header == null) { header = new Header(); }
          input.readMessage(header);
          break;
        case 18:
          if (body == null) { body = new CountHolderB(); }
          input.readMessage(body);
          break;
        default:
          // parseUnknownField skips fields this message does not define. It returns false on an
          // end-group tag, which ends this parse.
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
