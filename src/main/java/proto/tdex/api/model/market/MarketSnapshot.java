/*
 * A protobuf nano message for one trading pair's order book and daily figures: two lists of
 * orders, a trend code and four text values. computeSerializedSize and writeTo cover the same
 * fields in field order 1 to 7 and skip empty lists, null entries, trend 0 and empty strings, so
 * the size matches the output. mergeFrom reads tag by tag until end of input and appends each run
 * of orders to the list already held, so parsing into a reused instance keeps its old orders.
 */
package proto.tdex.api.model.market;

import app.proto.BuyerOrder;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Order book and 24-hour figures of one TDEX pair (reply 23023): buy and sell orders, the trend (1
 * up, 2 down), the change rate and the highest, lowest and volume values as text.
 */
public final class MarketSnapshot extends MessageNano {
    /**
     * Fields 1 and 2 both hold BuyerOrder messages. An order's side comes only from which field it
     * sits in, not from the element.
     */
    public BuyerOrder[] buyers;
    public BuyerOrder[] sellers;
    /**
     * Trend 0 is the default and is not written, so a missing trend reads back as 0.
     */
    public int trend;
    public String changeRate;
    public String highest;
    public String lowest;
    public String volume;

    /**
     * Both order lists start as the shared empty BuyerOrder array, so they are never null until a
     * caller assigns null.
     */
    public MarketSnapshot() {
        buyers = BuyerOrder.emptyArray();
        sellers = BuyerOrder.emptyArray();
        trend = 0;
        changeRate = "";
        highest = "";
        lowest = "";
        volume = "";
        cachedSize = -1;
    }

    /**
     * Sums each non-null buy order, each non-null sell order, then the trend and the four
     * non-empty strings. With nothing set, the total is 0.
     */
    protected int computeSerializedSize() {
        int size = 0;
        if (buyers != null && buyers.length > 0) {
            for (BuyerOrder element : buyers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (sellers != null && sellers.length > 0) {
            for (BuyerOrder element : sellers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (trend != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, trend);
        }
        if (!changeRate.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, changeRate);
        }
        if (!highest.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, highest);
        }
        if (!lowest.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, lowest);
        }
        if (!volume.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, volume);
        }
        return size;
    }

    /**
     * Tags 10 and 18 are fields 1 and 2 as messages. Tag 24 is field 3 as a varint, and tags 34 to
     * 58 are fields 4 to 7 as text.
     */
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: {
                    // Counts the consecutive tag-10 entries ahead so one array is built per run.
                    // For example, 1 held order plus 2 incoming gives an array of 3.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (buyers == null) ? 0 : buyers.length;
                    BuyerOrder[] newArray = new BuyerOrder[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(buyers, 0, newArray, 0, i);
                    }
                    // After each order except the last, readTag consumes the next tag-10 header.
                    // The last order's following tag is read by the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BuyerOrder();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BuyerOrder();
                    input.readMessage(newArray[i]);
                    buyers = newArray;
                    break;
                }
                case 18: {
                    // The sell list grows the same way as the buy list, counting tag-18 entries.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = (sellers == null) ? 0 : sellers.length;
                    BuyerOrder[] newArray = new BuyerOrder[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(sellers, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new BuyerOrder();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new BuyerOrder();
                    input.readMessage(newArray[i]);
                    sellers = newArray;
                    break;
                }
                case 24: {
                    trend = input.readInt32();
                    break;
                }
                case 34: {
                    changeRate = input.readString();
                    break;
                }
                case 42: {
                    highest = input.readString();
                    break;
                }
                case 50: {
                    lowest = input.readString();
                    break;
                }
                case 58: {
                    volume = input.readString();
                    break;
                }
                // Unknown fields are skipped. An end-group tag stops the read and returns the
                // message as filled so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    /**
     * Writes buy orders, then sell orders, then the scalar fields, in field order. This order
     * matches computeSerializedSize.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (buyers != null && buyers.length > 0) {
            for (BuyerOrder element : buyers) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (sellers != null && sellers.length > 0) {
            for (BuyerOrder element : sellers) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (trend != 0) {
            output.writeInt32(3, trend);
        }
        if (!changeRate.equals("")) {
            output.writeString(4, changeRate);
        }
        if (!highest.equals("")) {
            output.writeString(5, highest);
        }
        if (!lowest.equals("")) {
            output.writeString(6, lowest);
        }
        if (!volume.equals("")) {
            output.writeString(7, volume);
        }
    }
}
