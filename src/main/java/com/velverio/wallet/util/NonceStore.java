package com.velverio.wallet.util;

import java.math.BigInteger;

/**
 * The next nonce as counted here: advanced after each send the node accepted, so a send before
 * the last one is mined does not reuse a nonce (see UnitConstants.getNonce).
 */
public class NonceStore {
    public static BigInteger nonce = BigInteger.ZERO;
}
