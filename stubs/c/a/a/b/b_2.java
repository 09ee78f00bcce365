package c.a.a.b;

import org.web3j.crypto.Bip32ECKeyPair;

/**
 * Stand-in for novacrypto BIP44's AddressIndex (io.github.novacrypto.bip44.AddressIndex), which no
 * registry serves: a full BIP44 path m/purpose'/coin_type'/account'/change/address_index.
 */
public final class b_2 {

    /** Turns a path into the BIP32 child numbers to derive; the library's Derivation. */
    public interface Derivation {
        int[] childNumbers(b_2 path);
    }

    /** The derivation of an address index: purpose, coin type and account hardened. */
    public static final Derivation a_5 = path -> new int[] {
            path.purpose | Bip32ECKeyPair.HARDENED_BIT,
            path.coinType | Bip32ECKeyPair.HARDENED_BIT,
            path.account | Bip32ECKeyPair.HARDENED_BIT,
            path.change,
            path.addressIndex};

    private final int purpose;
    private final int coinType;
    private final int account;
    private final int change;
    private final int addressIndex;

    b_2(int purpose, int coinType, int account, int change, int addressIndex) {
        this.purpose = purpose;
        this.coinType = coinType;
        this.account = account;
        this.change = change;
        this.addressIndex = addressIndex;
    }
}
