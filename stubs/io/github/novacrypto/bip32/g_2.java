package io.github.novacrypto.bip32;

import io.github.novacrypto.bip32.networks.c_2;

import java.nio.ByteBuffer;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.utils.Numeric;

/**
 * Stand-in for novacrypto BIP32's PrivateKey (io.github.novacrypto.bip32.PrivateKey), which no
 * registry serves: an extended private key, handing on to web3j's Bip32ECKeyPair (BIP32).
 */
public final class g_2 {
    private final Bip32ECKeyPair keyPair;
    private final c_2 network;

    private g_2(Bip32ECKeyPair keyPair, c_2 network) {
        this.keyPair = keyPair;
        this.network = network;
    }

    /** The master key of a BIP39 seed. */
    public static g_2 a(byte[] seed, c_2 network) {
        return new g_2(Bip32ECKeyPair.generateKeyPair(seed), network);
    }

    /** The 78-byte BIP32 serialization of this extended private key. */
    public byte[] a() {
        return ByteBuffer.allocate(78)
                .putInt(network.getPrivateVersion())
                .put((byte) keyPair.getDepth())
                .putInt(keyPair.getParentFingerprint())
                .putInt(keyPair.getChildNumber())
                .put(keyPair.getChainCode())
                .put(keyPair.getPrivateKeyBytes33())
                .array();
    }

    /** The key at path below this one. */
    public g_2 a(c.a.a.b.b_2 path, c.a.a.b.b_2.Derivation derivation) {
        return new g_2(Bip32ECKeyPair.deriveKeyPair(keyPair, derivation.childNumbers(path)), network);
    }

    /** The 32-byte private key. */
    public byte[] b() {
        return Numeric.toBytesPadded(keyPair.getPrivateKey(), 32);
    }
}
