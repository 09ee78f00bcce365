/*
 * Defines a two-field protobuf nano message: field 1 holds a Footer and field 2 holds a nested
 * message with one int32 count. Each class has computeSerializedSize, mergeFrom and writeTo, and
 * all three must agree on field numbers and on leaving a null message or a zero count off the
 * wire. mergeFrom reads tags until the input ends and fills the fields in place, so parsing into a
 * reused instance merges old and new values.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class CountedRecordA extends MessageNano {
  public Footer header = null;
  public CountHolderA body = null;

  public static final class CountHolderA extends MessageNano {
    public int count;

    public CountHolderA() { count = 0; cachedSize = -1; }

    @Override
    protected int computeSerializedSize() {
      int computedSize = 0;
      // Zero is the default and is not written. A count of 300 costs one tag byte plus a two-byte
      // varint, 3 bytes in all. Any negative count costs 11 bytes, because int32 varints are
      // sign-extended to ten bytes.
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
          // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0.
          case 8:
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

  public CountedRecordA() { cachedSize = -1; }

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
          // An existing header is merged into rather than replaced, so repeated field-1 entries
          // combine into one Footer.
          if (header == null) { header = new Footer(); }
          input.readMessage(header);
          break;
        case 18:
          if (body == null) { body = new CountHolderA(); }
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
