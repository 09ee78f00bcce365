package com.velverio.wallet.util;

/**
 * The wallet's preferences and popups under the name the Tigris screens use; they are WalletPrefs.
 */
public class WalletUtil extends WalletPrefs {
    /** The hex private key the PIN decrypts, or null for a wrong PIN. */
    public static String getPrvKey(String password) {
        return decryptPrivateKey(password);
    }
}
