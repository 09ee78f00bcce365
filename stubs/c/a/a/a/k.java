package c.a.a.a;

import org.web3j.crypto.MnemonicUtils;

/**
 * Stand-in for novacrypto BIP39's SeedCalculator (io.github.novacrypto.bip39.SeedCalculator), which
 * no registry serves: hands on to web3j's MnemonicUtils (BIP39 seed, PBKDF2-HMAC-SHA512).
 */
public final class k {

    /** The 64-byte BIP39 seed of mnemonic with passphrase. */
    public byte[] a(String mnemonic, String passphrase) {
        return MnemonicUtils.generateSeed(mnemonic, passphrase);
    }
}
