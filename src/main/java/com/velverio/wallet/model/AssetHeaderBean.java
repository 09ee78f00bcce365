/*
 * Holds equalTTC, which starts at zero, and legalTenderAmount, which starts as an empty string.
 */
package com.velverio.wallet.model;

import java.math.BigDecimal;

public class AssetHeaderBean {
    public BigDecimal equalTTC = BigDecimal.ZERO;
    public String legalTenderAmount = "";
}
