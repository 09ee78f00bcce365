package c.a.a.a;

import org.web3j.crypto.MnemonicUtils;

/**
 * Stand-in for novacrypto BIP39's MnemonicGenerator (io.github.novacrypto.bip39.MnemonicGenerator),
 * which no registry serves: hands on to web3j's MnemonicUtils (BIP39, English words).
 */
public final class e_2 {

    /** Receives the mnemonic text; the library's MnemonicGenerator.Target. */
    public interface Target {
        void append(CharSequence string);
    }

    public e_2(c.a.a.a.a.a_2 wordList) {
    }

    /** Appends to target the mnemonic of entropy: its words, separated by single spaces. */
    public void a(byte[] entropy, Target target) {
        target.append(MnemonicUtils.generateMnemonic(entropy));
    }
}
