/*
 * Moves an update made of a Header and a Changes block through the protobuf wire format; Changes
 * holds a repeated list of Chunk messages and an on/off flag. Absent parts (null messages, null
 * array slots, a false flag) add no bytes and are not written. Decoding appends each run of
 * consecutive Chunk fields to whatever chunks already holds by building one larger array, while
 * the flag takes the last value read.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Update extends MessageNano {

  // Message fields
  public Header entries = null;
  public Update.Changes tail = null;

  // Constructor
  public Update() {
    this.cachedSize = -1;
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (this.entries != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(1, this.entries);
    }
    if (this.tail != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(2, this.tail);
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
          if (this.entries == null) {
            this.entries = new Header();
          }
          input.readMessage(this.entries);
          break;
        }

        case 18: {
          if (this.tail == null) {
            this.tail = new Changes();
          }
          input.readMessage(this.tail);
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
    if (this.entries != null) {
       output.writeMessage(1, this.entries);
    }
    if (this.tail != null) {
       output.writeMessage(2, this.tail);
    }
  }

  // Nested message
  public static final class Changes extends MessageNano {

    // Message fields
    public Chunk[] chunks = Chunk.emptyArray();
    /**
     * False is the default and is never written, so false and absent decode the same way.
     */
    public boolean enabled = false;

    // Constructor
    public Changes() {
      this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (this.chunks != null && this.chunks.length > 0) {
        for (int i = 0; i < this.chunks.length; i++) {
          Chunk element = this.chunks[i];
          if (element != null) {
             size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.enabled) {
        // A true flag costs 2 bytes: the tag for field 2 and a single varint byte.
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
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
            // Counts the consecutive tag-10 fields from here without consuming them; 1 existing
            // chunk plus a run of 2 gives an array of 3, with slot 0 copied over.
            int repeatedLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int currentSize = (this.chunks == null ? 0 : this.chunks.length);

            Chunk[] newArray = new Chunk[currentSize + repeatedLength];
            if (currentSize != 0) {
              System.arraycopy(this.chunks, 0, newArray, 0, currentSize);
            }
            // Every new slot but the last gets a fresh Chunk, and GeneralUtils.readNestedAndSum
            // supplies the next index each round.
            for (; currentSize < newArray.length - 1; currentSize = GeneralUtils.readNestedAndSum(input, newArray[currentSize], currentSize, 1)) {
              newArray[currentSize] = new Chunk();
            }
            // The final chunk is read without reading the tag after it, which leaves that tag for
            // the outer readTag; in the example this is slot 2.
            newArray[currentSize] = new Chunk();
            input.readMessage(newArray[currentSize]);
            this.chunks = newArray;
            break;
          }

          // Tag 16 is field 2 as a varint; readBool maps any nonzero value to true.
          case 16: {
            this.enabled = input.readBool();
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
      if (this.chunks != null && this.chunks.length > 0) {
        for (int i = 0; i < this.chunks.length; i++) {
          Chunk element = this.chunks[i];
          if (element != null) {
             output.writeMessage(1, element);
          }
        }
      }
      if (this.enabled) {
        output.writeBool(2, this.enabled);
      }
    }
  }
}
