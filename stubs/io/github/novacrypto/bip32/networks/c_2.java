package io.github.novacrypto.bip32.networks;

/**
 * Stand-in for novacrypto BIP32's Bitcoin network (io.github.novacrypto.bip32.networks.Bitcoin),
 * which no registry serves: the version bytes of its serialized extended private keys.
 */
public enum c_2 {
    MAIN_NET(0x0488ADE4);

    private final int privateVersion;

    c_2(int privateVersion) {
        this.privateVersion = privateVersion;
    }

    /** Version of a serialized extended private key ("xprv" on the main net). */
    public int getPrivateVersion() {
        return privateVersion;
    }
}
