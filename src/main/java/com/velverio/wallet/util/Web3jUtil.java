package com.velverio.wallet.util;

import java.math.BigDecimal;

/**
 * The chain calls under the name the vote detail screen uses; they are ContractCalls.
 */
public class Web3jUtil extends ContractCalls {
    /** Wei in one TTC. */
    public static final BigDecimal bdTTC = ETHER_IN_WEI;
}
