/*
 * Record3 is a flat protobuf message whose 28 public fields carry field numbers 1 to 28, which do
 * not follow declaration order (description is 4, level is 5). computeSerializedSize and writeTo
 * both skip every field still at its default (zero, false, empty string, null), so an all-default
 * record encodes to zero bytes, and the two methods must keep matching conditions. mergeFrom
 * overwrites scalars and strings, merges into an existing bounds message and appends to tags.
 * getInstances supplies one shared empty array used as the default for repeated Record3 fields
 * such as Batch.entries.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Record3 extends MessageNano {
    /**
     * volatile makes the array assigned inside the lock visible to threads that read it without
     * locking in getInstances.
     */
    private static volatile Record3[] instances = null;
    public int kind = 0;
    public String name = "";
    public String title = "";
    public int level = 0;
    public String description = "";
    public float score = 0.0f;
    public int priority = 0;
    public String url = "";
    public int width = 0;
    public String host = "";
    public int height = 0;
    public String path = "";
    public boolean visible = false;
    public int order = 0;
    public String label = "";
    public String text = "";
    public Bounds bounds = null;
    /**
     * Null elements are tolerated, because sizing and writing both skip them.
     */
    public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;
    public String icon = "";
    public String caption = "";
    public int rating = 0;
    public int status = 0;
    public int depth = 0;
    public int count = 0;
    public int version = 0;
    // Where the node runs, shown on the node detail screen.
    public String city = "";
    public String location = "";
    public String locationURL = "";

    /**
     * Double-checked lazy initialisation under the nano runtime's shared lock means at most one
     * zero-length array is created, and every caller after that gets the same instance. Sharing it
     * is harmless because an array of length zero holds nothing to modify.
     */
    public static Record3[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new Record3[0];
                }
            }
        }
        return instances;
    }

    public Record3() {
        // A cachedSize of -1 makes getCachedSize compute the size on first use.
        this.cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (this.kind != 0) {
            size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        // String fields must stay non-null, because equals is called on them directly here and in
        // writeTo; an empty string counts as unset and is omitted.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
        }
        // Bits are compared instead of values so that -0.0f, whose bits differ from those of 0.0f,
        // is still written.
        if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(6, this.score);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.priority);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.url);
        }
        if (!this.host.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.host);
        }
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.path);
        }
        if (this.width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.width);
        }
        if (this.height != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.height);
        }
        if (this.visible) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, this.visible);
        }
        if (this.order != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.order);
        }
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.label);
        }
        if (this.rating != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.rating);
        }
        if (this.depth != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.depth);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, this.version);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.text);
        }
        if (this.bounds != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, this.bounds);
        }
        if (this.tags != null && this.tags.length > 0) {
            int tagsSize = 0;
            int tagCount = 0;
            for (int i = 0; i < this.tags.length; i++) {
                String value = this.tags[i];
                if (value != null) {
                    tagCount++;
                    tagsSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                }
            }
            // Field 21 with wire type 2 gives the key 21*8+2 = 170, which needs two varint bytes,
            // so each written tag adds two key bytes. For example, tags {"a", null, "bc"} give
            // (1+1) + (1+2) = 5 bytes of length-prefixed values plus 2*2 key bytes, 9 in all.
            size += tagsSize + (tagCount * 2);
        }
        if (!this.icon.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.icon);
        }
        if (!this.caption.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.caption);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, this.status);
        }
        if (!this.city.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.city);
        }
        if (!this.location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.location);
        }
        if (!this.locationURL.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, this.locationURL);
        }
        // count (field 25) is sized last but written before city in writeTo; order does not change
        // the total, only that the same fields are included.
        if (this.count != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(25, this.count);
        }
        return size;
    }

    /**
     * Each case label is the field number times 8 plus the wire type: 8 is field 1 as a varint, 53
     * is field 6 as fixed32 (6*8+5) for the float score, and 162 is field 20, length-delimited,
     * for bounds.
     */
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Tag 0 signals the end of input.
                    return this;
                case 8:
                    this.kind = input.readInt32();
                    break;
                case 18:
                    this.name = input.readString();
                    break;
                case 26:
                    this.title = input.readString();
                    break;
                case 34:
                    this.description = input.readString();
                    break;
                case 40:
                    this.level = input.readInt32();
                    break;
                case 53:
                    this.score = input.readFloat();
                    break;
                case 56:
                    this.priority = input.readInt32();
                    break;
                case 66:
                    this.url = input.readString();
                    break;
                case 74:
                    this.host = input.readString();
                    break;
                case 82:
                    this.path = input.readString();
                    break;
                case 88:
                    this.width = input.readInt32();
                    break;
                case 96:
                    this.height = input.readInt32();
                    break;
                case 104:
                    // readBool treats any nonzero varint as true.
                    this.visible = input.readBool();
                    break;
                case 112:
                    this.order = input.readInt32();
                    break;
                case 122:
                    this.label = input.readString();
                    break;
                case 128:
                    this.rating = input.readInt32();
                    break;
                case 136:
                    this.depth = input.readInt32();
                    break;
                case 144:
                    this.version = input.readInt32();
                    break;
                case 154:
                    this.text = input.readString();
                    break;
                case 162:
                    // bounds is created once, and later occurrences merge into it rather than
                    // replacing it.
                    if (this.bounds == null) {
                        this.bounds = new Bounds();
                    }
                    input.readMessage(this.bounds);
                    break;
                case 170:
                    // length counts the run of consecutive tag-170 entries starting with the one
                    // just read, without consuming them, so it is at least one.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                    // New tags are appended after any existing ones; the old array is copied, not
                    // reused.
                    String[] nextTags = new String[(this.tags == null ? 0 : this.tags.length) + length];
                    int base = 0;
                    if (this.tags != null) {
                        System.arraycopy(this.tags, 0, nextTags, 0, this.tags.length);
                        base = this.tags.length;
                    }
                    int outer = base;
                    while (true) {
                        if (outer < nextTags.length - 1) {
                            nextTags[outer] = input.readString();
                            // Consumes the next tag-170 key so the following readString starts at
                            // the next value; the run counted by getRepeatedFieldArrayLength
                            // ensures that key is there.
                            input.readTag();
                            base = outer + 1;
                            outer = base;
                        } else {
                            // The final value is read without consuming a tag, leaving the next
                            // key for readTag at the top of the loop; for example, two existing
                            // tags and a run of three give a five-slot array, with slots 2 and 3
                            // filled above and slot 4 here.
                            nextTags[outer] = input.readString();
                            this.tags = nextTags;
                            break;
                        }
                    }
                    break;
                case 178:
                    this.icon = input.readString();
                    break;
                case 186:
                    this.caption = input.readString();
                    break;
                case 192:
                    this.status = input.readInt32();
                    break;
                case 200:
                    this.count = input.readInt32();
                    break;
                case 210:
                    this.city = input.readString();
                    break;
                case 218:
                    this.location = input.readString();
                    break;
                case 226:
                    this.locationURL = input.readString();
                    break;
                default:
                    // Fields with any other number or wire type are skipped; an end-group tag
                    // makes parseUnknownField return false and ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != 0) {
            output.writeInt32(1, this.kind);
        }
        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }
        if (!this.title.equals("")) {
            output.writeString(3, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(4, this.description);
        }
        if (this.level != 0) {
            output.writeInt32(5, this.level);
        }
        if (Float.floatToIntBits(this.score) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(6, this.score);
        }
        if (this.priority != 0) {
            output.writeInt32(7, this.priority);
        }
        if (!this.url.equals("")) {
            output.writeString(8, this.url);
        }
        if (!this.host.equals("")) {
            output.writeString(9, this.host);
        }
        if (!this.path.equals("")) {
            output.writeString(10, this.path);
        }
        if (this.width != 0) {
            output.writeInt32(11, this.width);
        }
        if (this.height != 0) {
            output.writeInt32(12, this.height);
        }
        if (this.visible) {
            output.writeBool(13, this.visible);
        }
        if (this.order != 0) {
            output.writeInt32(14, this.order);
        }
        if (!this.label.equals("")) {
            output.writeString(15, this.label);
        }
        if (this.rating != 0) {
            output.writeInt32(16, this.rating);
        }
        if (this.depth != 0) {
            output.writeInt32(17, this.depth);
        }
        if (this.version != 0) {
            output.writeInt32(18, this.version);
        }
        if (!this.text.equals("")) {
            output.writeString(19, this.text);
        }
        // bounds is written whenever it is non-null, even with all its fields zero, as a key plus
        // a zero length.
        if (this.bounds != null) {
            output.writeMessage(20, this.bounds);
        }
        // Each non-null element gets its own key and value, matching the two-byte key counted in
        // computeSerializedSize.
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; i++) {
                String value = this.tags[i];
                if (value != null) {
                    output.writeString(21, value);
                }
            }
        }
        if (!this.icon.equals("")) {
            output.writeString(22, this.icon);
        }
        if (!this.caption.equals("")) {
            output.writeString(23, this.caption);
        }
        if (this.status != 0) {
            output.writeInt32(24, this.status);
        }
        if (this.count != 0) {
            output.writeInt32(25, this.count);
        }
        // city, location and locationURL (26 to 28) come after count, so writeTo emits fields in
        // ascending field-number order.
        if (!this.city.equals("")) {
            output.writeString(26, this.city);
        }
        if (!this.location.equals("")) {
            output.writeString(27, this.location);
        }
        if (!this.locationURL.equals("")) {
            output.writeString(28, this.locationURL);
        }
    }
}
