/*
 * Price for one currency type. id mirrors currencyType in both the constructor and the setter, so
 * type 3 gives id "3".
 */
package com.velverio.wallet.model;

import a.e.a.a.a.i;
import a.e.a.a.a.j;
import a.e.a.a.c.a_2;

@j("token_price1")
public class TokenPrice {
    @i(a_2.BY_MYSELF)
    String id = ""; // the Primary Key
    /**
     * Defaults to TTC, and the constructor does not change it.
     */
    public String symbol = "TTC";
    public String price = "0";
    private int currencyType;

    public TokenPrice(int currencyType, String price) {
        this.id = String.valueOf(currencyType);
        this.currencyType = currencyType;
        this.price = price;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
        this.id = String.valueOf(currencyType);
    }
}
