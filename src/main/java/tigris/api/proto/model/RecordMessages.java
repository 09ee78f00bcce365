package tigris.api.proto.model;

import app.proto.Chunk;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holder of the Tigris bill page message.
 */
public final class RecordMessages {

    private RecordMessages() {
    }

    /**
     * One page of Tigris bills (reply 23043): the bills in field 1 and, in field 2, the flag the
     * lists copy into hasMore.
     */
    public static final class RecordPage extends MessageNano {
        public Chunk[] records;
        public boolean noMoreData;

        public RecordPage() {
            records = Chunk.emptyArray();
            noMoreData = false;
            cachedSize = -1;
        }

        protected int computeSerializedSize() {
            int size = 0;
            if (records != null && records.length > 0) {
                for (Chunk element : records) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (noMoreData) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, noMoreData);
            }
            return size;
        }

        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0: return this;
                    case 10: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = (records == null) ? 0 : records.length;
                        Chunk[] newArray = new Chunk[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(records, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Chunk();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Chunk();
                        input.readMessage(newArray[i]);
                        records = newArray;
                        break;
                    }
                    case 16: {
                        noMoreData = input.readBool();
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
            if (records != null && records.length > 0) {
                for (Chunk element : records) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (noMoreData) {
                output.writeBool(2, noMoreData);
            }
        }
    }
}
