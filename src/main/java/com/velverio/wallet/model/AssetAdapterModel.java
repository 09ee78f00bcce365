/*
 * Turns stored token records into display rows that hold token amounts at whole-token scale and
 * their value in TTC. The input list is sorted by tokenId, and then each record maps to one row.
 */
package com.velverio.wallet.model;

import app.proto.api.model.ChainInfo;

import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class AssetAdapterModel {
    public String name = "";
    public String symbol = "";
    public String iconUrl = "";
    public BigDecimal frozeTokenCount = BigDecimal.ZERO;
    public BigDecimal totalTokenCount = BigDecimal.ZERO;
    public BigDecimal totalTTCCount = BigDecimal.ZERO;
    public String price;
    public int tokenId;

    public static ArrayList<AssetAdapterModel> shift(
        ArrayList<TokenModel> mydata, ChainInfo itemClick) {
        ArrayList<AssetAdapterModel> models = new ArrayList<>();
        // This reorders the caller's own list, not a copy.
        Collections.sort(mydata, new TokenIdComparator());
        for (TokenModel tokenModel : mydata) {
            AssetAdapterModel model = new AssetAdapterModel();
            model.tokenId = tokenModel.getTokenId();
            model.name = tokenModel.name;
            model.symbol = tokenModel.symbol;
            model.iconUrl = tokenModel.iconUrl;

            BigDecimal tempFrozeTokenCount = BigDecimal.ZERO;
            BigDecimal tempTotalToken = BigDecimal.ZERO;
            BigDecimal tempTotalTTC = BigDecimal.ZERO;
            // For token 0 the converted total is reused as the TTC value, and no rate is applied.
            if (tokenModel.getTokenId() == 0) {
                // token 0: amounts converted from the smallest unit
                if (tokenModel.totalSum != null) {
                    tempFrozeTokenCount = new BigDecimal(
                        WalletUtils.fromSmallestUnit(tokenModel.frozeSum));
                    tempTotalToken = WalletUtils.toUnitAmount(
                        new BigDecimal(tokenModel.totalSum));
                    tempTotalTTC = tempTotalToken;
                }
            } else {
                // other tokens: scaled by decimals and valued at their rate
                if (tokenModel.totalSum != null) {
                    // decimals is used as a divisor, not a digit count. Example: totalSum
                    // "2500000000000000000" over decimals "1000000000000000000" gives 2.5, and
                    // rate "4" turns that into 10. divide without a MathContext throws
                    // ArithmeticException when the quotient does not terminate, for example with
                    // decimals "3".
                    tempFrozeTokenCount = new BigDecimal(tokenModel.frozeSum)
                        .divide(new BigDecimal(tokenModel.decimals));
                    tempTotalToken = new BigDecimal(tokenModel.totalSum)
                        .divide(new BigDecimal(tokenModel.decimals));
                    tempTotalTTC = tempTotalToken
                        .multiply(new BigDecimal(tokenModel.rate));
                }
            }

            model.frozeTokenCount = tempFrozeTokenCount;
            model.totalTokenCount = tempTotalToken;
            model.totalTTCCount = tempTotalTTC;
            models.add(model);
        }

        return models;
    }
}
