package c.a.a.a.a;

/**
 * Stand-in for novacrypto BIP39's English word list (io.github.novacrypto.bip39.wordlists.English),
 * which no registry serves. The words themselves are web3j's BIP39 English list, which
 * {@link c.a.a.a.e_2} uses.
 */
public enum a_2 {
    INSTANCE
}
