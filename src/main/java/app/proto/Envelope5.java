/*
 * Envelope5 pairs a Header (field 1) with a Batch body (field 2), and Batch in turn carries one
 * Record3 meta, a repeated list of Record3 entries, a bool flag and an int count. Parsing walks
 * tags in a loop, creating nested messages lazily and merging into any already present.
 * computeSerializedSize and writeTo omit null messages, false and zero, so both agree on the bytes
 * produced. Repeated entries are appended to the existing array rather than replacing it, so
 * merging two encoded batches concatenates their entries.
 */
package app.proto;

import app.text.GeneralUtils;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Envelope5 extends MessageNano {
    public Header header = null;
    public Batch body = null;

    public Envelope5() {
        this.cachedSize = -1;
    }

    protected int computeSerializedSize() {
        int size = 0;
        if (this.header != null) {
            size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.body != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.body);
        }
        return size;
    }

    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited); if header already exists, the
            // new bytes merge into it instead of replacing it.
            if (tag == 10) {
                if (this.header == null) {
                    this.header = new Header();
                }
                input.readMessage(this.header);
            } else if (tag == 18) {
                if (this.body == null) {
                    this.body = new Batch();
                }
                input.readMessage(this.body);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.body != null) {
            output.writeMessage(2, this.body);
        }
    }

    public static final class Batch extends MessageNano {
        public Record3 meta = null;
        /**
         * Starts as the shared zero-length array from Record3.getInstances; mergeFrom assigns a
         * new array instead of writing into the old one, so nothing is ever stored in the shared
         * instance.
         */
        public Record3[] entries = Record3.getInstances();
        public boolean enabled = false;
        public int count = 0;

        public Batch() {
            this.cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (this.meta != null) {
                size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.meta);
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Record3 element = this.entries[i];
                    // Null slots are skipped here and in writeTo, so they take no bytes and
                    // disappear after a round trip.
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // Only true is written; false is the default and costs no bytes.
            if (this.enabled) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
            }
            if (this.count != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.count);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.meta == null) {
                        this.meta = new Record3();
                    }
                    input.readMessage(this.meta);
                } else if (tag == 18) {
                    // getRepeatedFieldArrayLength counts the consecutive tag-18 entries starting
                    // at the current position, including the one whose tag was just read, and
                    // leaves the input where it was; for example, two existing entries and three
                    // incoming ones give an array of five, filled from index 2.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    Record3[] newElements = new Record3[(this.entries == null ? 0 : this.entries.length) + length];
                    int base = 0;
                    if (this.entries != null) {
                        System.arraycopy(this.entries, 0, newElements, 0, this.entries.length);
                        base = this.entries.length;
                    }
                    int i = base;
                    // All but the last new slot are filled in this loop, with each next index
                    // taken from the value returned by GeneralUtils.readNestedAndSum.
                    while (i < newElements.length - 1) {
                        newElements[i] = new Record3();
                        base = GeneralUtils.readNestedAndSum(input, newElements[i], i, 1);
                        i = base;
                    }
                    // The last element is read with readMessage alone, leaving the following tag
                    // for the outer loop to read.
                    newElements[i] = new Record3();
                    input.readMessage(newElements[i]);
                    this.entries = newElements;
                } else if (tag == 24) {
                    this.enabled = input.readBool();
                } else if (tag == 32) {
                    this.count = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.meta != null) {
                output.writeMessage(1, this.meta);
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; i++) {
                    Record3 element = this.entries[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.enabled) {
                output.writeBool(3, this.enabled);
            }
            if (this.count != 0) {
                output.writeInt32(4, this.count);
            }
        }
    }
}
