/*
 * Stores TokenModel records through the shared database handle. On every save, saveToken
 * recomputes totalSum from the token's component balances. The record stored under the key "0" is
 * the one read by getAvailableBalance and rewritten by updateAvailableSum.
 */
package com.velverio.wallet.cache;

import android.text.TextUtils;

import com.velverio.wallet.model.TokenModel;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TokenDao {

    private static a.e.a.a_2 database = DatabaseHolder.getDatabase();


    public static void saveToken(TokenModel token) {
        if (token != null) {
            // calculate the total sum
            BigDecimal totalSum = new BigDecimal(token.availableSum);
            totalSum = totalSum.add(new BigDecimal(token.lockdropSum))
                    .add(new BigDecimal(token.frozeSum)).add(new BigDecimal(token.pledgeAmount)).add(new BigDecimal(token.tigrisProcessing));
            token.totalSum = totalSum.toString();
        }
        ((a.e.a.a.d.a_2) database).b(token);
    }

    public static BigDecimal getAvailableBalance() {
        // The method returns zero when no record exists under "0".
        BigDecimal balance = BigDecimal.ZERO;
        TokenModel token = ((a.e.a.a.d.a_2) database).a("0", TokenModel.class);
        if(token!=null){
            balance = new BigDecimal(token.availableSum);
        }
        return balance;
    }

    public static ArrayList<TokenModel> getAllTokens() {
        return ((a.e.a.a.d.a_2) database).c(TokenModel.class);
    }

    public static TokenModel getById(int id) {
        return ((a.e.a.a.d.a_2) database).a(String.valueOf(id), TokenModel.class);
    }

    /**
     * The match ignores case and returns the first token found. The method returns null when the
     * symbol is null or empty or when no token matches.
     */
    public static TokenModel getBySymbol(String symbol) {
        if (!TextUtils.isEmpty(symbol)) {
            ArrayList<TokenModel> list = ((a.e.a.a.d.a_2) database).c(TokenModel.class);
            if (list.size() > 0) {
                for (TokenModel token : list) {
                    if (symbol.equalsIgnoreCase(token.symbol)) {
                        return token;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The method goes through saveToken so that totalSum is recomputed with the new availableSum.
     * If no record exists under "0", it does nothing.
     */
    public static void updateAvailableSum(BigDecimal amount) {
        TokenModel token = ((a.e.a.a.d.a_2) database).a("0", TokenModel.class);
        if (token != null) {
            token.availableSum = amount.toString();
            saveToken(token);
        }
    }


    public static int deleteAll() {
        int count = ((a.e.a.a.d.a_2) database).b(TokenModel.class);
        return count;
    }
}
