/*
 * Holds the nine string fields of one promotion entry as a protobuf-nano message, with a shared
 * empty array for lists of such entries. Each field is written only when non-empty, in
 * field-number order, and read back by its tag; a field never written reads as an empty string.
 * The size pass and writeTo must skip the same fields, since a parent message uses the size as
 * this entry's length prefix.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * One promotion: a home poster (posterId, posterUrl) or a dapp banner (imageUrl, title), and
 * where it leads (url, or the TGE in tgeId, by type).
 */
public final class PromotionInfo extends MessageNano {

    /**
     * volatile, so a thread that finds the array non-null outside the lock also sees it fully
     * built.
     */
    private static volatile PromotionInfo[] instances;

    /**
     * One shared zero-length array, made once under the library lock.
     */
    public static PromotionInfo[] emptyArray() {
        // The unlocked check avoids the lock after the first call; the check inside the lock stops
        // two racing callers from each making an array.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new PromotionInfo[0];
                }
            }
        }
        return instances;
    }

    /**
     * Fields 1 to 9 in declared order; none may be null, since the size and write passes call
     * equals on every one.
     */
    public String posterId;
    public String posterUrl;
    public String name;
    public String url;
    public String detail;
    public String type;
    public String tgeId;
    public String imageUrl;
    public String title;

    /**
     * Every field starts empty, so a new entry encodes to zero bytes until something is set.
     */
    public PromotionInfo() {
        posterId = "";
        posterUrl = "";
        name = "";
        url = "";
        detail = "";
        type = "";
        tgeId = "";
        imageUrl = "";
        title = "";
        cachedSize = -1;
    }

    /**
     * Each non-empty field costs one tag byte, a length varint and its UTF-8 bytes: a 40-character
     * ASCII url adds 1 + 1 + 40 = 42, while a 200-byte one adds 1 + 2 + 200 = 203, because lengths
     * from 128 up need two varint bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (!posterId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, posterId);
        }
        if (!posterUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, posterUrl);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        if (!url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, url);
        }
        if (!detail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, detail);
        }
        if (!type.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, type);
        }
        if (!tgeId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, tgeId);
        }
        if (!imageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, imageUrl);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, title);
        }
        return size;
    }

    /**
     * Tags run 10, 18, and so on up to 74: field n with wire type 2 is n*8+2, so title (field 9)
     * is 74. A tag seen twice keeps the last string read; unknown tags are skipped and not kept,
     * so they are lost on re-encoding.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    posterId = input.readString();
                    break;
                }
                case 18: {
                    posterUrl = input.readString();
                    break;
                }
                case 26: {
                    name = input.readString();
                    break;
                }
                case 34: {
                    url = input.readString();
                    break;
                }
                case 42: {
                    detail = input.readString();
                    break;
                }
                case 50: {
                    type = input.readString();
                    break;
                }
                case 58: {
                    tgeId = input.readString();
                    break;
                }
                case 66: {
                    imageUrl = input.readString();
                    break;
                }
                case 74: {
                    title = input.readString();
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

    /**
     * Writes one entry per non-empty field in ascending field order, matching what
     * computeSerializedSize counted.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!posterId.equals("")) {
            output.writeString(1, posterId);
        }
        if (!posterUrl.equals("")) {
            output.writeString(2, posterUrl);
        }
        if (!name.equals("")) {
            output.writeString(3, name);
        }
        if (!url.equals("")) {
            output.writeString(4, url);
        }
        if (!detail.equals("")) {
            output.writeString(5, detail);
        }
        if (!type.equals("")) {
            output.writeString(6, type);
        }
        if (!tgeId.equals("")) {
            output.writeString(7, tgeId);
        }
        if (!imageUrl.equals("")) {
            output.writeString(8, imageUrl);
        }
        if (!title.equals("")) {
            output.writeString(9, title);
        }
    }
}
