package c.a.a.a;

/**
 * Stand-in for novacrypto BIP39's Words (io.github.novacrypto.bip39.Words), which no registry
 * serves: mnemonic lengths and the entropy each needs.
 */
public enum o {
    TWELVE(128);

    private final int bitLength;

    o(int bitLength) {
        this.bitLength = bitLength;
    }

    /** Entropy bytes for this many words (16 for twelve). */
    public int byteLength() {
        return bitLength / 8;
    }
}
