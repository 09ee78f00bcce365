/*
 * Defines a protobuf nano message: field 1 holds a Footer, and field 2 holds a nested message with
 * a string name (field 1) and an int32 size (field 2). Each class computes its size, parses and
 * writes using the same field numbers, and omits null messages and default scalar values. Parsing
 * merges into existing nested objects instead of replacing them.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class NamedRecord extends MessageNano {
  public Footer header = null;
  public NamedSizeDetail body = null;

  public static final class NamedSizeDetail extends MessageNano {
    public String name;
    public int size;

    /**
     * The defaults of "" and 0 match what the writer omits, so a freshly built detail serializes
     * to zero bytes.
     */
    public NamedSizeDetail() {
      name = "";
      size = 0;
      cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
      int computedSize = 0;
      if (!name.equals("")) {
        computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(1, name);
      }
      // A size of 5 costs 2 bytes, a tag plus one varint byte. Zero is skipped and reads back as
      // 0, so a sender cannot tell zero from unset.
      if (size != 0) {
        computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeInt32Size(2, size);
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
            name = input.readString();
            break;
          // Tag 16 is field 2 with the varint wire type, (2 << 3) | 0.
          case 16:
            size = input.readInt32();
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
      if (!name.equals("")) {
        output.writeString(1, name);
      }
      if (size != 0) {
        output.writeInt32(2, size);
      }
    }
  }

  public NamedRecord() { cachedSize = -1; }

  @Override
  protected int computeSerializedSize() {
    int computedSize = 0;
    if (header != null) {
      computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(1, header);
    }
    // computeMessageSize adds a tag and a length prefix to body's own size. A body holding only
    // size 5 therefore adds 1 + 1 + 2 = 4 bytes.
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
          if (body == null) { body = new NamedSizeDetail(); }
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
