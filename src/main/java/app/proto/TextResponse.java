/*
 * Serializes a message pairing a Footer head with a Label trailer, where Label holds a single
 * string. Sizing, writing and merging each treat a null nested message or an empty string as
 * absent. On decode, head and trailer are created when their field first appears and reused for
 * later occurrences, while the Label text takes the last value read.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class TextResponse extends MessageNano {

  // Message fields
  public Footer head = null;
  public TextResponse.Label trailer = null;

  // Constructor
  public TextResponse() {
    this.cachedSize = -1;
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (this.head != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(1, this.head);
    }
    if (this.trailer != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(2, this.trailer);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {

    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0: return this;
        case 10: {
          if (this.head == null) {
            // Reused when already set, so a second field 1 on the wire merges into the same
            // Footer.
            this.head = new Footer();
          }
          input.readMessage(this.head);
          break;
        }

        case 18: {
          if (this.trailer == null) {
            this.trailer = new Label();
          }
          input.readMessage(this.trailer);
          break;
        }

        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.head != null) {
       output.writeMessage(1, this.head);
    }
    if (this.trailer != null) {
       output.writeMessage(2, this.trailer);
    }
  }

  // Nested message
  public static final class Label extends MessageNano {

    // Message fields
    public String text = "";

    // Constructor
    public Label() {
      this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      // An empty text is omitted; "hi" takes 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
      if (!this.text.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
      }

      return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {

      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          case 10: {
            // Tag 10 is field 1, length-delimited; any other tag goes to parseUnknownField, which
            // skips it and returns false only for an end-group tag.
            this.text = input.readString();
            break;
          }

          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Mirrors the check in computeSerializedSize, so the size an enclosing message precomputes
      // matches these bytes.
      if (!this.text.equals("")) {
         output.writeString(1, this.text);
      }
    }
  }
}
