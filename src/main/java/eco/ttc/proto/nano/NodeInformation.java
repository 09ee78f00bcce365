package eco.ttc.proto.nano;

import app.proto.Bounds;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One vote node as the detail screen shows it. Fields 1 to 25 keep the numbers of
 * app.proto.Record3, so the bytes of a node record parse as this message; city, location and
 * locationURL are fields 26 to 28.
 */
public final class NodeInformation extends MessageNano {
    public int kind;
    public String name;
    public String title;
    public int level;
    public float score;
    public int width;
    public boolean visible;
    public int version;
    public String text;
    public Bounds bounds;
    public String[] tags;
    public String caption;
    public String city;
    public String location;
    public String locationURL;

    public NodeInformation() {
        kind = 0;
        name = "";
        title = "";
        level = 0;
        score = 0.0f;
        width = 0;
        visible = false;
        version = 0;
        text = "";
        bounds = null;
        tags = WireFormatNano.EMPTY_STRING_ARRAY;
        caption = "";
        city = "";
        location = "";
        locationURL = "";
        cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, title);
        }
        if (level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, level);
        }
        if (Float.floatToIntBits(score) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(6, score);
        }
        if (width != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, width);
        }
        if (visible) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, visible);
        }
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, version);
        }
        if (!text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, text);
        }
        if (bounds != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(20, bounds);
        }
        if (tags != null && tags.length > 0) {
            for (String element : tags) {
                if (element != null) {
                    size += 2 + CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
        }
        if (!caption.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, caption);
        }
        if (!city.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, city);
        }
        if (!location.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, location);
        }
        if (!locationURL.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, locationURL);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: {
                    kind = input.readInt32();
                    break;
                }
                case 18: {
                    name = input.readString();
                    break;
                }
                case 26: {
                    title = input.readString();
                    break;
                }
                case 40: {
                    level = input.readInt32();
                    break;
                }
                case 53: {
                    score = input.readFloat();
                    break;
                }
                case 88: {
                    width = input.readInt32();
                    break;
                }
                case 104: {
                    visible = input.readBool();
                    break;
                }
                case 144: {
                    version = input.readInt32();
                    break;
                }
                case 154: {
                    text = input.readString();
                    break;
                }
                case 162: {
                    if (bounds == null) {
                        bounds = new Bounds();
                    }
                    input.readMessage(bounds);
                    break;
                }
                case 170: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                    int i = (tags == null) ? 0 : tags.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(tags, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    tags = newArray;
                    break;
                }
                case 186: {
                    caption = input.readString();
                    break;
                }
                case 210: {
                    city = input.readString();
                    break;
                }
                case 218: {
                    location = input.readString();
                    break;
                }
                case 226: {
                    locationURL = input.readString();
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

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (kind != 0) {
            output.writeInt32(1, kind);
        }
        if (!name.equals("")) {
            output.writeString(2, name);
        }
        if (!title.equals("")) {
            output.writeString(3, title);
        }
        if (level != 0) {
            output.writeInt32(5, level);
        }
        if (Float.floatToIntBits(score) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(6, score);
        }
        if (width != 0) {
            output.writeInt32(11, width);
        }
        if (visible) {
            output.writeBool(13, visible);
        }
        if (version != 0) {
            output.writeInt32(18, version);
        }
        if (!text.equals("")) {
            output.writeString(19, text);
        }
        if (bounds != null) {
            output.writeMessage(20, bounds);
        }
        if (tags != null && tags.length > 0) {
            for (String element : tags) {
                if (element != null) {
                    output.writeString(21, element);
                }
            }
        }
        if (!caption.equals("")) {
            output.writeString(23, caption);
        }
        if (!city.equals("")) {
            output.writeString(26, city);
        }
        if (!location.equals("")) {
            output.writeString(27, location);
        }
        if (!locationURL.equals("")) {
            output.writeString(28, locationURL);
        }
    }
}
