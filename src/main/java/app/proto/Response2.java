/*
 * Reads and writes a response made of a Footer summary and a Record detail, where Record holds
 * strings, 32-bit integers and one nested BillItem. In every message, all three methods tie field
 * numbers to members the same way. A member equal to its default (null, empty string or zero) is
 * left out of both the size and the output, so it reads back as that default. Decoding fills only
 * what appears on the wire: strings and integers take the last value seen, while nested messages
 * merge into any instance already present.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Response2 extends MessageNano {

  // Message fields
  public Footer summary = null;
  public Response2.Record detail = null;

  // Constructor
  public Response2() {
    this.cachedSize = -1;
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (this.summary != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(1, this.summary);
    }
    if (this.detail != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {

    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // 10 and 18 carry fields 1 and 2 as length-delimited messages; 0 signals end of input.
        case 0: return this;
        case 10: {
          if (this.summary == null) {
            this.summary = new Footer();
          }
          input.readMessage(this.summary);
          break;
        }

        case 18: {
          if (this.detail == null) {
            this.detail = new Record();
          }
          input.readMessage(this.detail);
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
    if (this.summary != null) {
       output.writeMessage(1, this.summary);
    }
    if (this.detail != null) {
       output.writeMessage(2, this.detail);
    }
  }

  // Nested message
  public static final class Record extends MessageNano {

    // Message fields
    public String title = "";
    /**
     * Zero is treated as unset, so after a round trip a count of 0 cannot be told apart from a
     * missing count.
     */
    public int count = 0;
    public String author = "";
    public String url = "";
    public int offset = 0;
    public int limit = 0;
    public BillItem meta = null;

    // Constructor
    public Record() {
      this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (!this.title.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
      }
      if (this.count != 0) {
        // computeInt32Size sign-extends negatives, so -1 costs 1 tag byte plus 10 varint bytes,
        // while 300 costs 1 + 2.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
      }
      if (!this.author.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(3, this.author);
      }
      if (!this.url.equals("")) {
         size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
      }
      if (this.offset != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.offset);
      }
      if (this.limit != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.limit);
      }
      if (this.meta != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(7, this.meta);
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
            this.title = input.readString();
            break;
          }

          // Integer fields arrive as varints, so their tags end in wire type 0: 16, 40 and 48 for
          // fields 2, 5 and 6. The strings use wire type 2, at 10, 26 and 34.
          case 16: {
            this.count = input.readInt32();
            break;
          }

          case 26: {
            this.author = input.readString();
            break;
          }

          case 34: {
            this.url = input.readString();
            break;
          }

          case 40: {
            this.offset = input.readInt32();
            break;
          }

          case 48: {
            this.limit = input.readInt32();
            break;
          }

          case 58: {
            // A meta already present is merged into rather than replaced, so fields set earlier
            // survive unless the new bytes overwrite them.
            if (this.meta == null) {
              this.meta = new BillItem();
            }
            input.readMessage(this.meta);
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
      // Fields are written in field-number order, matching the sums in computeSerializedSize; both
      // must skip the same defaults.
      if (!this.title.equals("")) {
         output.writeString(1, this.title);
      }
      if (this.count != 0) {
        output.writeInt32(2, this.count);
      }
      if (!this.author.equals("")) {
         output.writeString(3, this.author);
      }
      if (!this.url.equals("")) {
         output.writeString(4, this.url);
      }
      if (this.offset != 0) {
        output.writeInt32(5, this.offset);
      }
      if (this.limit != 0) {
        output.writeInt32(6, this.limit);
      }
      if (this.meta != null) {
         output.writeMessage(7, this.meta);
      }
    }
  }
}
