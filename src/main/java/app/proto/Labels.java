/*
 * Holds three strings as a protobuf nano message, with a shared empty array to serve as the
 * default for repeated fields of this type. Each empty string is left out on write and reads back
 * as "", and the size and write methods use the same test.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Labels extends MessageNano {
  public String key = "";
  public String value = "";
  public String unit = "";

  public Labels() { cachedSize = -1; }

  private static volatile Labels[] emptyArray;
  public static Labels[] getEmptyArray() {
    // Lazily creates one zero-length array under the library's init lock. The second null check
    // stops two threads from both allocating it, and volatile publishes the reference.
    if (emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (emptyArray == null) { emptyArray = new Labels[0]; } } }
    return emptyArray;
  }

  @Override protected int computeSerializedSize() {
    int s = 0;
    // Fields must be non-null, since equals is called on them here and in writeTo.
    if (!key.equals("")) s += CodedOutputByteBufferNano.computeStringSize(1, key);
    if (!value.equals("")) s += CodedOutputByteBufferNano.computeStringSize(2, value);
    if (!unit.equals("")) s += CodedOutputByteBufferNano.computeStringSize(3, unit);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int t = in.readTag(); if (t == 0) break;
      switch (t) {
        // Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings. A repeated field keeps
        // the last value.
        case 10: { key = in.readString(); break; }
        case 18: { value = in.readString(); break; }
        case 26: { unit = in.readString(); break; }
        default: if (!WireFormatNano.parseUnknownField(in, t)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (!key.equals("")) out.writeString(1, key);
    if (!value.equals("")) out.writeString(2, value);
    if (!unit.equals("")) out.writeString(3, unit);
  }
}
