package c.a.a.b;

/**
 * Stand-in for novacrypto BIP44's BIP44 (io.github.novacrypto.bip44.BIP44), which no registry
 * serves: the start of a BIP44 path m/purpose'/coin_type'/account'/change/address_index.
 */
public final class d_2 {

    private d_2() {
    }

    /** m */
    public static M a() {
        return new M();
    }

    /** The path m; the library's M. */
    public static final class M {
        /** m/44' */
        public Purpose a() {
            return new Purpose(44);
        }
    }

    /** The path m/purpose'; the library's Purpose. */
    public static final class Purpose {
        private final int purpose;

        Purpose(int purpose) {
            this.purpose = purpose;
        }

        /** m/purpose'/coinType' */
        public f_2 a(int coinType) {
            return new f_2(purpose, coinType);
        }
    }
}
