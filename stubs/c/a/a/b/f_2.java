package c.a.a.b;

/**
 * Stand-in for novacrypto BIP44's CoinType (io.github.novacrypto.bip44.CoinType), which no
 * registry serves: the path m/purpose'/coin_type' and the levels below it.
 */
public final class f_2 {
    private final int purpose;
    private final int coinType;

    f_2(int purpose, int coinType) {
        this.purpose = purpose;
        this.coinType = coinType;
    }

    /** m/purpose'/coinType'/account' */
    public Account a(int account) {
        return new Account(account);
    }

    /** The path m/purpose'/coinType'/account'; the library's Account. */
    public final class Account {
        private final int account;

        Account(int account) {
            this.account = account;
        }

        /** The external chain, m/purpose'/coinType'/account'/0 */
        public Change a() {
            return new Change(account, 0);
        }
    }

    /** The path m/purpose'/coinType'/account'/change; the library's Change. */
    public final class Change {
        private final int account;
        private final int change;

        Change(int account, int change) {
            this.account = account;
            this.change = change;
        }

        /** m/purpose'/coinType'/account'/change/addressIndex */
        public b_2 a(int addressIndex) {
            return new b_2(purpose, coinType, account, change, addressIndex);
        }
    }
}
