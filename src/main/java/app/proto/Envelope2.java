/*
 * Encodes and decodes an envelope holding a Header and a Batch, where the Batch carries repeated
 * Item entries and repeated Attribute tags, and each Item holds three strings. Each message keeps
 * its size, write and merge methods in step: null message fields, null array elements and empty
 * strings are skipped both when sizing and when writing. On read, singular fields are overwritten
 * or merged, while repeated fields are appended. Batch decodes a run of consecutive same-tag
 * entries in one pass: it sizes a new array up front, copies what it already held and fills the
 * rest.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Envelope2 extends MessageNano {

  // Message fields
  public Header header = null;
  public Envelope2.Batch body = null;

  // Constructor
  public Envelope2() {
    this.cachedSize = -1;
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (this.header != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (this.body != null) {
       size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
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
          if (this.header == null) {
            this.header = new Header();
          }
          input.readMessage(this.header);
          break;
        }

        case 18: {
          if (this.body == null) {
            this.body = new Batch();
          }
          input.readMessage(this.body);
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
    if (this.header != null) {
       output.writeMessage(1, this.header);
    }
    if (this.body != null) {
       output.writeMessage(2, this.body);
    }
  }

  // Nested message
  public static final class Batch extends MessageNano {

    // Message fields
    public Item[] items = Item.emptyArray();
    public Attribute[] tags = Attribute.emptyArray();

    // Constructor
    public Batch() {
      this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      // Each non-null element adds its own tag, length prefix and body; an Item whose body is 5
      // bytes costs 1 + 1 + 5 = 7 bytes.
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          Item element = this.items[i];
          if (element != null) {
             size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; i++) {
          Attribute element = this.tags[i];
          if (element != null) {
             size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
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
            // Counts how many tag-10 fields follow in a row from here, this one included, without
            // consuming them, so the array grows once per run rather than once per element.
            int repeatedLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int currentSize = (this.items == null ? 0 : this.items.length);
            // Worked case: with 2 items already held and a run of 3, newArray has length 5 and
            // slots 0 and 1 are copied over.
            Item[] newArray = new Item[currentSize + repeatedLength];
            if (currentSize != 0) {
              System.arraycopy(this.items, 0, newArray, 0, currentSize);
            }
            // Fills every new slot but the last with a fresh Item; each round, the index is
            // advanced to the value GeneralUtils.readNestedAndSum returns from the input, the
            // current slot, the index and 1.
            for (; currentSize < newArray.length - 1; currentSize = GeneralUtils.readNestedAndSum(input, newArray[currentSize], currentSize, 1)) {
              newArray[currentSize] = new Item();
            }
            // The last element is read here with no further tag read, so the tag that follows the
            // run is left for the outer readTag; in the worked case this is slot 4.
            newArray[currentSize] = new Item();
            input.readMessage(newArray[currentSize]);
            // Only the field's reference is replaced, so anyone holding the earlier array still
            // sees its old contents.
            this.items = newArray;
            break;
          }

          case 18: {
            // tags grows the same run-based way as items, keyed on tag 18 (field 2,
            // length-delimited).
            int repeatedLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int currentSize = (this.tags == null ? 0 : this.tags.length);
            Attribute[] newArray = new Attribute[currentSize + repeatedLength];
            if (currentSize != 0) {
              System.arraycopy(this.tags, 0, newArray, 0, currentSize);
            }
            for (; currentSize < newArray.length - 1; currentSize = GeneralUtils.readNestedAndSum(input, newArray[currentSize], currentSize, 1)) {
              newArray[currentSize] = new Attribute();
            }
            newArray[currentSize] = new Attribute();
            input.readMessage(newArray[currentSize]);
            this.tags = newArray;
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
      // Elements are written in array order, which is the order they are read back in; null slots
      // are dropped, so a decoded array can be shorter than the one written.
      if (this.items != null && this.items.length > 0) {
        for (int i = 0; i < this.items.length; i++) {
          Item element = this.items[i];
          if (element != null) {
             output.writeMessage(1, element);
          }
        }
      }
      if (this.tags != null && this.tags.length > 0) {
        for (int i = 0; i < this.tags.length; i++) {
          Attribute element = this.tags[i];
          if (element != null) {
             output.writeMessage(2, element);
          }
        }
      }
    }

    // Nested message
    public static final class Item extends MessageNano {

      /**
       * Holds the shared zero-length array; volatile, so the unlocked first check sees a fully
       * published array.
       */
      private static volatile Item[] cache;

      // Message fields
      public String key = "";
      public String value = "";
      public String note = "";

      // Constructor
      public Item() {
        this.cachedSize = -1;
      }

      // Lazily created shared empty array
      public static Item[] emptyArray() {

        // Double-checked locking: only early callers take InternalNano.LAZY_INIT_LOCK, and the
        // inner check stops two threads from each creating an array. Sharing one instance is
        // harmless because a zero-length array has nothing to modify.
        if (Item.cache == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (Item.cache == null) {
              Item.cache = new Item[0];
            }
          }
        }

        return Item.cache;
      }

      @Override
      protected int computeSerializedSize() {
        int size = 0;
        // An empty string is the default and is omitted; a key of "abc" costs 1 tag byte + 1
        // length byte + 3 data bytes = 5.
        if (!this.key.equals("")) {
           size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        }
        if (!this.value.equals("")) {
           size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
        }
        if (!this.note.equals("")) {
           size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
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
              // Tags 10, 18 and 26 are fields 1, 2 and 3; a later occurrence replaces the earlier
              // string rather than adding to it.
              this.key = input.readString();
              break;
            }

            case 18: {
              this.value = input.readString();
              break;
            }

            case 26: {
              this.note = input.readString();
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
        // Must test the same conditions as computeSerializedSize, or the length prefix an
        // enclosing message precomputes would disagree with the bytes written.
        if (!this.key.equals("")) {
           output.writeString(1, this.key);
        }
        if (!this.value.equals("")) {
           output.writeString(2, this.value);
        }
        if (!this.note.equals("")) {
           output.writeString(3, this.note);
        }
      }
    }
  }
}
