package com.velverio.wallet.util;

import java.math.BigInteger;

/**
 * Amounts shared across screens: the gas limits and the gas price range of a send (in wei), the
 * next nonce (the last read of the chain's count, advanced by each send the node accepted,
 * see UnitConstants.getNonce) and the amounts the config reply sends (amountB to amountE), which
 * are zero until it arrives.
 */
public class Amounts {
    public static final BigInteger defaultGasLimit = BigInteger.valueOf(21_000L);
    public static final BigInteger tokenGasLimit = BigInteger.valueOf(100_000L);
    public static final BigInteger minGasPrice = BigInteger.valueOf(1_000_000_000L);
    public static final BigInteger maxGasPrice = BigInteger.valueOf(100_000_000_000L);

    public static BigInteger nonce = BigInteger.ZERO;
    public static BigInteger amountB = BigInteger.ZERO;
    public static BigInteger amountC = BigInteger.ZERO;
    public static BigInteger amountD = BigInteger.ZERO;
    public static BigInteger amountE = BigInteger.ZERO;

    /** Back to zero, as before any reply; for a wallet reset. */
    public static void reset() {
        nonce = BigInteger.ZERO;
        amountB = BigInteger.ZERO;
        amountC = BigInteger.ZERO;
        amountD = BigInteger.ZERO;
        amountE = BigInteger.ZERO;
    }
}
