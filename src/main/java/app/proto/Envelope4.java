/*
 * Wraps an optional header and an optional list of records as a protobuf nano message, with Record
 * and RecordList nested inside. Each nested message is created the first time its field is seen
 * during mergeFrom and is then merged into, so repeated occurrences combine rather than replace.
 * RecordList grows its array once per run of consecutive record fields, copying the records it
 * already holds before appending. The size and write paths share the same null and emptiness
 * checks, so the cached size matches the written bytes.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Envelope4 extends MessageNano {
  public Header3 header = null;
  public RecordList recordList = null;
  public Envelope4() { cachedSize = -1; }

  @Override protected int computeSerializedSize() {
    int s = 0;
    if (header != null) s += CodedOutputByteBufferNano.computeMessageSize(1, header);
    if (recordList != null) s += CodedOutputByteBufferNano.computeMessageSize(2, recordList);
    return s;
  }

  @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
    while (true) {
      int tag = in.readTag(); if (tag == 0) break;
      switch (tag) {
        // A second field-1 occurrence merges into the existing header instead of replacing it.
        case 10: { if (header == null) header = new Header3(); in.readMessage(header); break; }
        case 18: { if (recordList == null) recordList = new RecordList(); in.readMessage(recordList); break; }
        default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
      }
    }
    return this;
  }

  @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
    if (header != null) out.writeMessage(1, header);
    if (recordList != null) out.writeMessage(2, recordList);
  }

  public static final class Record extends MessageNano {
    public int sequence = 0; public String name = ""; public String label = ""; public String description = "";
    public Record() { cachedSize = -1; }
    /**
     * One shared zero-length array is created lazily under the library lock with a double check,
     * and volatile makes the published reference visible to other threads.
     */
    private static volatile Record[] emptyArray;
    public static Record[] getEmptyArray() {
      if (emptyArray == null) { synchronized (InternalNano.LAZY_INIT_LOCK) { if (emptyArray == null) { emptyArray = new Record[0]; } } }
      return emptyArray;
    }
    @Override protected int computeSerializedSize() {
      int s = 0;
      if (sequence != 0) s += CodedOutputByteBufferNano.computeInt32Size(1, sequence);
      if (!name.equals("")) s += CodedOutputByteBufferNano.computeStringSize(2, name);
      if (!label.equals("")) s += CodedOutputByteBufferNano.computeStringSize(3, label);
      if (!description.equals("")) s += CodedOutputByteBufferNano.computeStringSize(4, description);
      return s;
    }
    @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
      while (true) {
        int tag = in.readTag(); if (tag == 0) break;
        switch (tag) {
          // Field 1 is a varint (tag 8), and fields 2 to 4 are length-delimited strings (tags 18,
          // 26, 34). String fields must stay non-null, since equals is called on them.
          case 8: sequence = in.readInt32(); break;
          case 18: name = in.readString(); break;
          case 26: label = in.readString(); break;
          case 34: description = in.readString(); break;
          default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
        }
      }
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
      if (sequence != 0) out.writeInt32(1, sequence);
      if (!name.equals("")) out.writeString(2, name);
      if (!label.equals("")) out.writeString(3, label);
      if (!description.equals("")) out.writeString(4, description);
    }
  }

  public static final class RecordList extends MessageNano {
    /**
     * The list starts as the shared empty array, so a fresh list allocates nothing and writes no
     * bytes.
     */
    public Record[] records = Record.getEmptyArray();
    public RecordList() { cachedSize = -1; }
    @Override protected int computeSerializedSize() {
      int s = 0;
      if (records != null && records.length > 0) {
        for (int i = 0; i < records.length; i++) {
          Record e = records[i];
          // Null slots are skipped here and in writeTo alike, so the computed size and the output
          // agree.
          if (e != null) s += CodedOutputByteBufferNano.computeMessageSize(1, e);
        }
      }
      return s;
    }
    @Override public MessageNano mergeFrom(CodedInputByteBufferNano in) throws java.io.IOException {
      while (true) {
        int tag = in.readTag(); if (tag == 0) break;
        switch (tag) {
          case 10: {
            // Counts the run of consecutive tag-10 fields that starts at the current one, so n is
            // at least 1 and the array is grown once per run.
            int n = WireFormatNano.getRepeatedFieldArrayLength(in, 10);
            // For example, with 2 records held and a run of 3 in the input, arr has 5 slots:
            // indices 0 and 1 are copied and indices 2 to 4 are filled.
            Record[] arr = new Record[(records == null ? 0 : records.length) + n];
            int idx = (records == null) ? 0 : records.length;
            if (idx != 0) System.arraycopy(records, 0, arr, 0, idx);
            // all elements but the last are filled through the shared helper, which yields the next index
            while (idx < arr.length - 1) { arr[idx] = new Record(); idx = GeneralUtils.readNestedAndSum(in, arr[idx], idx, 1); }
            // The last element is read with readMessage alone and consumes no tag after it, so the
            // outer loop's readTag picks up whatever field follows the run.
            arr[idx] = new Record(); in.readMessage(arr[idx]); records = arr; break;
          }
          default: if (!WireFormatNano.parseUnknownField(in, tag)) return this;
        }
      }
      return this;
    }
    @Override public void writeTo(CodedOutputByteBufferNano out) throws java.io.IOException {
      if (records != null && records.length > 0) {
        for (int i = 0; i < records.length; i++) {
          Record e = records[i];
          if (e != null) out.writeMessage(1, e);
        }
      }
    }
  }
}
