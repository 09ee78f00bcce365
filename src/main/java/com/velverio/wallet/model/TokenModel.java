/*
 * One token's metadata and balances, with amounts kept as decimal strings that callers parse.
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

import com.velverio.wallet.util.UnitConstants;

@j("token_model")
public class TokenModel {

    public String tokenAddress = "";
    public String name = "";
    public String symbol = "";
    /**
     * Used as a divisor, not a digit count: amounts are divided by this value to reach whole-token
     * units.
     */
    public String decimals = UnitConstants.ETHER_IN_WEI.toString();
    public String iconUrl = "";
    public String largeIconUrl = "";
    @i(a_2.BY_MYSELF)
    private String id; // equals with tokenId
    private int tokenId; // token global id
    public String totalSum = "0";
    public String frozeSum = "0";
    public String availableSum = "0";
    public String lockdropSum = "0";
    public String rate = "1";
    public String pledgeAmount = "0";
    public String tigrisProcessing = "0";

    public int getTokenId() {
        return tokenId;
    }

    /**
     * Keeps id equal to the text of tokenId, so 5 gives "5". id is set only here, so a model that
     * is never given a tokenId keeps a null id.
     */
    public void setTokenId(int tokenId) {
        this.tokenId = tokenId;
        this.id = String.valueOf(tokenId);
    }
}
