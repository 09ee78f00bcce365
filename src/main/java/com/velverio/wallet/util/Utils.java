package com.velverio.wallet.util;

import java.math.BigDecimal;

/**
 * The amount and text helpers under the name the Kotlin screens use; they are WalletUtils, three
 * of them called by other names.
 */
public class Utils extends WalletUtils {
    public static int decimalPlaces(String s) {
        return getDecimalPlaces(s);
    }

    /** At most 6 fraction digits, cut, not rounded. */
    public static String subFraction(String amount) {
        return formatDecimal(amount);
    }

    /** A wei amount in TTC. */
    public static BigDecimal wei2TTC(BigDecimal wei) {
        return toUnitAmount(wei);
    }
}
