package com.velverio.wallet.util;

/**
 * The wallet's preferences under the name the web page bridge uses; they are WalletPrefs.
 */
public class TTCSp extends WalletPrefs {
}
