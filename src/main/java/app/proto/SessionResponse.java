/*
 * Models a reply with four optional sub-message fields: a Header in field 1, a Record.Empty in
 * field 2, a second Header in field 3, and an Exchange in field 4 that pairs a BillItem with a
 * Detail. The outer class and Exchange follow one pattern. Null fields are skipped when sizing and
 * writing, fields are emitted in ascending number order, and mergeFrom dispatches on the raw tag,
 * creating each sub-message the first time it appears. Fields 1 and 3 share the Header type, so
 * only the field number tells them apart on the wire.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Reply to 23007 (header, body) and to 23016 (payload, exchange). header and payload are the
 * status of each; exchange holds the bill and, for a dapp payment, its order.
 */
public final class SessionResponse extends MessageNano {

    /**
     * One bill and the dapp order it paid, if any.
     */
    public static final class Exchange extends MessageNano {

        /**
         * ident (field 1) and token (field 2) are independent; either may be null, and a null one
         * is absent from the encoding.
         */
        public BillItem ident;
        public Detail token;

        public Exchange() {
            ident = null;
            token = null;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            if (ident != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, ident);
            }
            if (token != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, token);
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
                    // Tags in Exchange follow its own field numbers, so 10 here is its field 1,
                    // not the outer header.
                    case 10: {
                        if (ident == null) {
                            ident = new BillItem();
                        }
                        input.readMessage(ident);
                        break;
                    }
                    case 18: {
                        if (token == null) {
                            token = new Detail();
                        }
                        input.readMessage(token);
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

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ident != null) {
                output.writeMessage(1, ident);
            }
            if (token != null) {
                output.writeMessage(2, token);
            }
        }
    }

    public Header header;
    /**
     * Presence is carried by the field itself. A non-null body is written with tag 18 and a length
     * prefix even if its own size is zero, so it survives a round trip as non-null.
     */
    public Record.Empty body;
    public Header payload;
    public Exchange exchange;

    public SessionResponse() {
        header = null;
        body = null;
        payload = null;
        exchange = null;
        cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, payload);
        }
        if (exchange != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, exchange);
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
                    if (header == null) {
                        header = new Header();
                    }
                    input.readMessage(header);
                    break;
                }
                case 18: {
                    if (body == null) {
                        body = new Record.Empty();
                    }
                    input.readMessage(body);
                    break;
                }
                // Tag 26 is field 3 (3 << 3 | 2). It fills payload, not header, even though both
                // are Header objects.
                case 26: {
                    if (payload == null) {
                        payload = new Header();
                    }
                    input.readMessage(payload);
                    break;
                }
                // Tag 34 (4 << 3 | 2) selects field 4. The nested Exchange parses its own fields
                // until its length prefix runs out.
                case 34: {
                    if (exchange == null) {
                        exchange = new Exchange();
                    }
                    input.readMessage(exchange);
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (body != null) {
            output.writeMessage(2, body);
        }
        if (payload != null) {
            output.writeMessage(3, payload);
        }
        if (exchange != null) {
            // Writes must keep the same order and the same null checks as computeSerializedSize,
            // because the output buffer is sized from that count.
            output.writeMessage(4, exchange);
        }
    }
}
