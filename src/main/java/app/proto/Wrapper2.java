/*
 * Holds a Header plus a nested Empty message and converts both to and from the wire format. Empty
 * carries only its presence: a non-null second writes field 2 with a zero-length body, and reading
 * field 2 creates an Empty even when no bytes follow. Unknown fields inside either message are
 * skipped.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Wrapper2 extends MessageNano {

  // Message fields
  public Header first = null;
  public Wrapper2.Empty second = null;

  // Constructor
  public Wrapper2() {
    this.cachedSize = -1;
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (this.first != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(1, this.first);
    }
    if (this.second != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(2, this.second);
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
          if (this.first == null) {
            this.first = new Header();
          }
          input.readMessage(this.first);
          break;
        }

        case 18: {
          if (this.second == null) {
            // Creating the instance when the field is seen keeps its presence after decode, even
            // though Empty has no fields to fill.
            this.second = new Empty();
          }
          input.readMessage(this.second);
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
    if (this.first != null) {
       output.writeMessage(1, this.first);
    }
    if (this.second != null) {
       output.writeMessage(2, this.second);
    }
  }

  // Nested message
  public static final class Empty extends MessageNano {

    // Constructor
    public Empty() {
      // With no fields, Empty uses the inherited MessageNano size and write, which count zero
      // bytes and write nothing; as field 2 of Wrapper2 it costs 2 bytes, tag 18 and a zero length
      // byte.
      this.cachedSize = -1;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {

      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          // Every tag but 0 is treated as unknown and skipped.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }
    }
  }
}
