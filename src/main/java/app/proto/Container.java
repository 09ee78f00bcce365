/*
 * Pairs a Header with a Holder that wraps one Chunk, and converts the pair to and from the
 * protobuf wire format. At both levels, computeSerializedSize, writeTo and mergeFrom treat a null
 * message field as absent: it adds no bytes, it is not written, and on read it is created when its
 * field first appears. Field 1 is left, field 2 is right, and Holder's field 1 is payload, so a
 * field number must change in all three methods together.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Container extends MessageNano {

  // Message fields
  public Header left = null;
  public Container.Holder right = null;

  // Constructor
  public Container() {
    // A cachedSize of -1 marks the size as not yet computed, so the first getCachedSize call runs
    // computeSerializedSize.
    this.cachedSize = -1;
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (this.left != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(1, this.left);
    }
    if (this.right != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(2, this.right);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {

    while (true) {
      int tag = input.readTag();
      // A tag is the field number shifted left 3 bits plus the wire type: 10 is field 1 and 18 is
      // field 2, both length-delimited; readTag gives 0 at end of input.
      switch (tag) {
        case 0: return this;
        case 10: {
          if (this.left == null) {
            this.left = new Header();
          }
          input.readMessage(this.left);
          break;
        }

        case 18: {
          if (this.right == null) {
            this.right = new Holder();
          }
          input.readMessage(this.right);
          break;
        }

        default: {
          // Unknown fields are skipped; false comes back only on an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    if (this.left != null) {
       output.writeMessage(1, this.left);
    }
    if (this.right != null) {
       output.writeMessage(2, this.right);
    }
  }

  // Nested message
  public static final class Holder extends MessageNano {

    // Message fields
    public Chunk payload = null;

    // Constructor
    public Holder() {
      this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (this.payload != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(1, this.payload);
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
            if (this.payload == null) {
              this.payload = new Chunk();
            }
            input.readMessage(this.payload);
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
      if (this.payload != null) {
         output.writeMessage(1, this.payload);
      }
    }
  }
}
