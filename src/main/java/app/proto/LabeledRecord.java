/*
 * Defines a protobuf nano message: field 1 holds a Header, and field 2 holds a nested message that
 * pairs a string label (field 1) with a Detail message (field 2). Size computation, parsing and
 * writing each walk the same fields in field-number order and leave out null messages and an empty
 * label. mergeFrom fills fields in place, creates a nested message the first time its tag appears,
 * and merges later occurrences into it.
 */
package app.proto;

import com.google.protobuf.nano.MessageNano;

public final class LabeledRecord extends MessageNano {
  public Header header = null;
  public LabeledDetail body = null;

  public static final class LabeledDetail extends MessageNano {
    public String label;
    public Detail detail = null;

    /**
     * label starts as the empty string, not null, because computeSerializedSize and writeTo call
     * label.equals, which throws NullPointerException on null.
     */
    public LabeledDetail() { label = ""; cachedSize = -1; }

    // In the signed order reply (23019) label is the signature and detail the signed order; the
    // request task and the signature check read them as sign and body.
    public String getSign() { return label; }
    /**
     * Returns null until field 2 has been parsed or detail has been assigned.
     */
    public Detail getBody() { return detail; }

    @Override
    protected int computeSerializedSize() {
      int computedSize = 0;
      // An empty label counts as absent. The label "ab" costs one tag byte, one length byte and
      // two UTF-8 bytes, 4 bytes in all.
      if (!label.equals("")) {
        computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSize(1, label);
      }
      if (detail != null) {
        computedSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, detail);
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
            // A later field-1 entry replaces the label; it does not append to it.
            label = input.readString();
            break;
          case 18:
            if (detail == null) { detail = new Detail(); }
            input.readMessage(detail);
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
      if (!label.equals("")) {
        output.writeString(1, label);
      }
      if (detail != null) {
        output.writeMessage(2, detail);
      }
    }
  }

  public LabeledRecord() { cachedSize = -1; }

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
          if (header == null) { header = new Header(); }
          input.readMessage(header);
          break;
        case 18:
          // body is created the first time tag 18 (field 2, length-delimited) appears, and a
          // second occurrence merges into it.
          if (body == null) { body = new LabeledDetail(); }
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
