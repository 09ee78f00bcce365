/*
 * Defines a protobuf-nano message with an optional Header3 at field 1 and an optional nested
 * Collection2 at field 2. Collection2 holds six repeated message lists at fields 1 to 6: one of
 * PromotionInfo, one of AppInfo and four of Record2. For both types, computeSerializedSize and
 * writeTo visit the same non-null fields in field-number order, so the size MessageNano caches
 * matches the bytes written. mergeFrom reads tags until end of input. It merges a repeated
 * singular field into one instance and appends list entries to any existing array, so calling it
 * on a filled object adds data rather than replacing it.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Bundle2 extends MessageNano {
    /**
     * Both fields stay null until assigned or read, and a null field is left out of the encoding
     * entirely.
     */
    public Header3 header = null;
    public Collection2 body = null;

public Bundle2() {
    // A cachedSize of -1 means no size has been computed yet, so MessageNano's getSerializedSize
    // calls computeSerializedSize on first use.
    this.cachedSize = -1;
}

@Override
protected int computeSerializedSize() {
    int size = 0;
    if (this.header != null) {
        // computeMessageSize counts the tag, the length prefix and the nested message's own size.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
    }
    if (this.body != null) {
        // Returning here gives the same total as adding and falling through.
        return size + CodedOutputByteBufferNano.computeMessageSize(2, this.body);
    }
    return size;
}

@Override
public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
        // readTag returns 0 at the end of the buffer or of the current length-limited message,
        // which ends the loop normally.
        int tag = input.readTag();
        if (tag == 0) {
            return this;
        }
        // Tag 10 is field 1 with wire type 2, since (1 << 3) | 2 = 10, and tag 18 is field 2 the
        // same way.
        if (tag == 10) {
            // An existing header is reused, so a second field-1 entry merges into the first
            // instead of replacing it, as protobuf requires for singular message fields.
            if (this.header == null) {
                this.header = new Header3();
            }
            input.readMessage(this.header);
        } else if (tag == 18) {
            if (this.body == null) {
                this.body = new Collection2();
            }
            input.readMessage(this.body);
        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
        }
    }
}

@Override
public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
    // Must write exactly the fields computeSerializedSize counted, or a parent's length prefix
    // would disagree with the bytes written.
    if (this.header != null) {
        output.writeMessage(1, this.header);
    }
    if (this.body != null) {
        output.writeMessage(2, this.body);
    }
}

    /**
     * Holds six repeated lists, each written as one length-delimited entry per element under its
     * own field number.
     */
    public static final class Collection2 extends MessageNano {
        /**
         * Lists start as emptyArray() values rather than null, though every method also treats
         * null as empty.
         */
        public PromotionInfo[] items = PromotionInfo.emptyArray();
        public AppInfo[] entries = AppInfo.emptyArray();
        public Record2[] alphas = Record2.emptyArray();
        public Record2[] betas = Record2.emptyArray();
        public Record2[] gammas = Record2.emptyArray();
        public Record2[] deltas = Record2.emptyArray();

    public Collection2() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        // Null elements are skipped here and in writeTo alike, keeping the computed size equal to
        // the bytes written.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                PromotionInfo element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i2 = 0; i2 < this.entries.length; i2++) {
                AppInfo element2 = this.entries[i2];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element2);
                }
            }
        }
        if (this.alphas != null && this.alphas.length > 0) {
            for (int i3 = 0; i3 < this.alphas.length; i3++) {
                Record2 element3 = this.alphas[i3];
                if (element3 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element3);
                }
            }
        }
        if (this.betas != null && this.betas.length > 0) {
            for (int i4 = 0; i4 < this.betas.length; i4++) {
                Record2 element4 = this.betas[i4];
                if (element4 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element4);
                }
            }
        }
        if (this.gammas != null && this.gammas.length > 0) {
            for (int i5 = 0; i5 < this.gammas.length; i5++) {
                Record2 element5 = this.gammas[i5];
                if (element5 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element5);
                }
            }
        }
        // This inverted check is equivalent to the guards above, ending with the same total when
        // deltas is null or empty.
        if (this.deltas == null || this.deltas.length <= 0) {
            return size;
        }
        for (int i6 = 0; i6 < this.deltas.length; i6++) {
            Record2 element6 = this.deltas[i6];
            if (element6 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, element6);
            }
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 here is field 1 of Collection2, the items list.
            if (tag == 10) {
                // Counts how many consecutive entries with this same tag start at the current one,
                // then rewinds the input; three items in a row give 3.
                int repeat = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                // A null array is treated as empty, so the new entries start at index 0.
                int length = this.items == null ? 0 : this.items.length;
                // Sized for old plus new entries; with 2 existing items and 3 incoming, the array
                // holds 5.
                PromotionInfo[] newArray = new PromotionInfo[(repeat + length)];
                if (length != 0) {
                    // Earlier entries are kept in front, so repeated mergeFrom calls append rather
                    // than overwrite.
                    System.arraycopy(this.items, 0, newArray, 0, length);
                }
                // Fills every slot except the last, using readNestedAndSum's return value as the
                // next index; with 5 slots and 2 existing, the loop stops once length reaches 4.
                while (length < newArray.length - 1) {
                    newArray[length] = new PromotionInfo();
                    length = GeneralUtils.readNestedAndSum(input, newArray[length], length, 1);
                }
                // The last entry is read with readMessage alone, so no tag is consumed after it
                // and the outer loop's readTag fetches the next one.
                newArray[length] = new PromotionInfo();
                input.readMessage(newArray[length]);
                // Assigned only after all entries are read, so if reading throws earlier, items
                // keeps its previous array.
                this.items = newArray;
            } else if (tag == 18) {
                // Tag 18 is field 2, the AppInfo list, handled with the same grow, copy and fill
                // steps as items.
                int repeat2 = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int length2 = this.entries == null ? 0 : this.entries.length;
                AppInfo[] newArray2 = new AppInfo[(repeat2 + length2)];
                if (length2 != 0) {
                    System.arraycopy(this.entries, 0, newArray2, 0, length2);
                }
                while (length2 < newArray2.length - 1) {
                    newArray2[length2] = new AppInfo();
                    length2 = GeneralUtils.readNestedAndSum(input, newArray2[length2], length2, 1);
                }
                newArray2[length2] = new AppInfo();
                input.readMessage(newArray2[length2]);
                this.entries = newArray2;
            } else if (tag == 26) {
                int repeat3 = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                int length3 = this.alphas == null ? 0 : this.alphas.length;
                Record2[] newArray3 = new Record2[(repeat3 + length3)];
                if (length3 != 0) {
                    System.arraycopy(this.alphas, 0, newArray3, 0, length3);
                }
                while (length3 < newArray3.length - 1) {
                    newArray3[length3] = new Record2();
                    length3 = GeneralUtils.readNestedAndSum(input, newArray3[length3], length3, 1);
                }
                newArray3[length3] = new Record2();
                input.readMessage(newArray3[length3]);
                this.alphas = newArray3;
            } else if (tag == 34) {
                int repeat4 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                int length4 = this.betas == null ? 0 : this.betas.length;
                Record2[] newArray4 = new Record2[(repeat4 + length4)];
                if (length4 != 0) {
                    System.arraycopy(this.betas, 0, newArray4, 0, length4);
                }
                while (length4 < newArray4.length - 1) {
                    newArray4[length4] = new Record2();
                    length4 = GeneralUtils.readNestedAndSum(input, newArray4[length4], length4, 1);
                }
                newArray4[length4] = new Record2();
                input.readMessage(newArray4[length4]);
                this.betas = newArray4;
            } else if (tag == 42) {
                int repeat5 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                int length5 = this.gammas == null ? 0 : this.gammas.length;
                Record2[] newArray5 = new Record2[(repeat5 + length5)];
                if (length5 != 0) {
                    System.arraycopy(this.gammas, 0, newArray5, 0, length5);
                }
                while (length5 < newArray5.length - 1) {
                    newArray5[length5] = new Record2();
                    length5 = GeneralUtils.readNestedAndSum(input, newArray5[length5], length5, 1);
                }
                newArray5[length5] = new Record2();
                input.readMessage(newArray5[length5]);
                this.gammas = newArray5;
            } else if (tag == 50) {
                int repeat6 = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                int length6 = this.deltas == null ? 0 : this.deltas.length;
                Record2[] newArray6 = new Record2[(repeat6 + length6)];
                if (length6 != 0) {
                    System.arraycopy(this.deltas, 0, newArray6, 0, length6);
                }
                while (length6 < newArray6.length - 1) {
                    newArray6[length6] = new Record2();
                    length6 = GeneralUtils.readNestedAndSum(input, newArray6[length6], length6, 1);
                }
                newArray6[length6] = new Record2();
                input.readMessage(newArray6[length6]);
                this.deltas = newArray6;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Fields are written in ascending order, 1 to 6, one tag per element; message entries are
        // never packed, so each element carries its own tag.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                PromotionInfo element = this.items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            for (int i2 = 0; i2 < this.entries.length; i2++) {
                AppInfo element2 = this.entries[i2];
                if (element2 != null) {
                    output.writeMessage(2, element2);
                }
            }
        }
        if (this.alphas != null && this.alphas.length > 0) {
            for (int i3 = 0; i3 < this.alphas.length; i3++) {
                Record2 element3 = this.alphas[i3];
                if (element3 != null) {
                    output.writeMessage(3, element3);
                }
            }
        }
        if (this.betas != null && this.betas.length > 0) {
            for (int i4 = 0; i4 < this.betas.length; i4++) {
                Record2 element4 = this.betas[i4];
                if (element4 != null) {
                    output.writeMessage(4, element4);
                }
            }
        }
        if (this.gammas != null && this.gammas.length > 0) {
            for (int i5 = 0; i5 < this.gammas.length; i5++) {
                Record2 element5 = this.gammas[i5];
                if (element5 != null) {
                    output.writeMessage(5, element5);
                }
            }
        }
        if (this.deltas != null && this.deltas.length > 0) {
            for (int i6 = 0; i6 < this.deltas.length; i6++) {
                Record2 element6 = this.deltas[i6];
                if (element6 != null) {
                    output.writeMessage(6, element6);
                }
            }
        }
    }
}
}
