/*
 * Defines two nano protobuf messages for a deposit address. AddressData holds the address in field
 * 1. EthAddressData extends it, adds confirmed in field 2, and reuses the parent's sizing and
 * writing for field 1. Because field 1 is encoded the same way in both, an AddressData parser
 * reading EthAddressData bytes keeps the address and skips field 2.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Holds the messages of the recharge (deposit) address.
 */
public final class EthAddressProtos {

    /**
     * A deposit address alone.
     */
    public static class AddressData extends MessageNano {

        /**
         * Must stay non-null, since sizing and writing call equals on it.
         */
        public String address;

        public AddressData() {
            address = "";
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            int size = 0;
            // An empty address contributes nothing, so an AddressData holding "" serialises to
            // zero bytes.
            if (!address.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, address);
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
                        address = input.readString();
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
            if (!address.equals("")) {
                output.writeString(1, address);
            }
        }
    }

    /**
     * The user's deposit address and whether the user has confirmed it. It is an AddressData, so
     * the QR code callback can read its address as one.
     */
    public static final class EthAddressData extends AddressData {

        public boolean confirmed;

        public EthAddressData() {
            confirmed = false;
            cachedSize = -1;
        }

        @Override
        protected int computeSerializedSize() {
            // The parent counts field 1. A true confirmed adds 2 bytes: one for tag 16 and one for
            // the bool.
            int size = super.computeSerializedSize();
            if (confirmed) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, confirmed);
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
                    // The field 1 case is repeated here instead of calling super.mergeFrom. The
                    // parent's loop would read to the end of the input and skip tag 16 as unknown.
                    case 10: {
                        address = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (varint).
                    case 16: {
                        confirmed = input.readBool();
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
            super.writeTo(output);
            // Only true is written, so false and absent read back the same. Calling super first
            // keeps field 1 ahead of field 2.
            if (confirmed) {
                output.writeBool(2, confirmed);
            }
        }
    }

    /**
     * A holder of nested types only, so it cannot be instantiated.
     */
    private EthAddressProtos() {
    }
}
