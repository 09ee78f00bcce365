/*
 * Keeps one TokenPrice per currency type and returns a price as a string. It uses the currency
 * type from EnvSettings as the lookup id and returns "0" when no price is stored.
 */
package com.velverio.wallet.cache;

import com.velverio.wallet.model.TokenPrice;

import app.env.EnvSettings;

public class TokenPriceDao {
    private static a.e.a.a_2 database = DatabaseHolder.getDatabase();


    public static void savePrice(int currencyType, String price) {
        ((a.e.a.a.d.a_2) database).b(new TokenPrice(currencyType, price));
    }

    public static String getPrice() {

        // The int currency type is widened to long so that it can serve as the record id. For
        // example, type 3 reads the price saved by savePrice(3, ...).
        TokenPrice chainPrice = ((a.e.a.a.d.a_2) database).a((long) EnvSettings.getCurrencyType(), TokenPrice.class);
        if (chainPrice != null) {
            return chainPrice.price;
        } else {
            return "0";
        }
    }

    public static String getPriceByType(boolean isChainPrice) {
        int currencyType = EnvSettings.getCurrencyType();
        // currency type 4 shares the price stored under type 2
        long priceId = currencyType == 4 ? 2 : currencyType;
        TokenPrice price = ((a.e.a.a.d.a_2) database).a(priceId, TokenPrice.class);
        // The isChainPrice argument does not affect the lookup. Only the mapped currency type
        // decides which price is read.
        return price != null ? price.price : "0";
    }

    public static void deleteAll() {
        ((a.e.a.a.d.a_2) database).b(TokenPrice.class);
    }
}
