/*
 * Carries four strings in fields 1 to 4 of a protobuf nano message, and omits each empty one on
 * write so it reads back as "". computeSerializedSize and writeTo use the same emptiness test,
 * which keeps the cached size in step with the bytes written. The accessor pairs read and write
 * the same four fields under other names.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Details extends MessageNano {
  public String title = "";
  public String summary = "";
  public String author = "";
  public String link = "";

  public Details() { cachedSize = -1; }

  @Override protected int computeSerializedSize() {
    int s = 0;
    // Every field must stay non-null, because equals is called on the field itself, so a null
    // throws NullPointerException here and in writeTo.
    if (!title.equals("")) s += CodedOutputByteBufferNano.computeStringSize(1, title);
    if (!summary.equals("")) s += CodedOutputByteBufferNano.computeStringSize(2, summary);
    if (!author.equals("")) s += CodedOutputByteBufferNano.computeStringSize(3, author);
    if (!link.equals("")) s += CodedOutputByteBufferNano.computeStringSize(4, link);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int t = in.readTag(); if (t == 0) break;
      switch (t) {
        // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2 (length-delimited), for
        // example 4 << 3 | 2 = 34. A field seen twice keeps its last value.
        case 10: { title = in.readString(); break; }
        case 18: { summary = in.readString(); break; }
        case 26: { author = in.readString(); break; }
        case 34: { link = in.readString(); break; }
        default: if (!WireFormatNano.parseUnknownField(in, t)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (!title.equals("")) out.writeString(1, title);
    if (!summary.equals("")) out.writeString(2, summary);
    if (!author.equals("")) out.writeString(3, author);
    if (!link.equals("")) out.writeString(4, link);
  }

  // As a Tigris fee (Chunk.fee) the four fields are read and set under these names: the fee and
  // its symbol, and what it comes to in the token and that token's symbol. No new fields.
  public String getFeeAmount() { return title; }
  /**
   * Each setter accepts any string, and an empty one makes that field vanish from the next write.
   */
  public void setFeeAmount(String value) { title = value; }
  public String getFeeSymbol() { return summary; }
  public void setFeeSymbol(String value) { summary = value; }
  public String getTokenAmount() { return author; }
  public void setTokenAmount(String value) { author = value; }
  public String getTokenSymbol() { return link; }
  public void setTokenSymbol(String value) { link = value; }
}
