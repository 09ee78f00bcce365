/*
 * Defines the nano protobuf reply that pairs a status (field 1) with one page of bills (field 2).
 * Parsing delegates each part to its own type through readMessage. Serialising writes them in
 * field order, sizing each first so that its length prefix is correct.
 */
package app.proto;

import app.proto.bill.model.Bills.BillPage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to 23003: status and one page of bills.
 */
public final class HistoryResponse extends MessageNano {

    /**
     * Both are null until set or parsed. A null part is left off the wire, so callers must check
     * records before using it.
     */
    public Header status;
    public BillPage records;

    public HistoryResponse() {
        status = null;
        records = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, status);
        }
        if (records != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, records);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // If status already exists, a repeated tag 10 merges into it rather than
                    // replacing it. The same holds for records under tag 18.
                    if (status == null) {
                        status = new Header();
                    }
                    input.readMessage(status);
                    break;
                }
                case 18: {
                    if (records == null) {
                        records = new BillPage();
                    }
                    input.readMessage(records);
                    break;
                }
                default: {
                    // Unknown fields are skipped and not kept. Only an end-group tag ends parsing
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The null checks and field order match computeSerializedSize, which supplies the length
        // prefixes these writes use.
        if (status != null) {
            output.writeMessage(1, status);
        }
        if (records != null) {
            output.writeMessage(2, records);
        }
    }
}
