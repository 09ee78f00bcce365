/*
 * Recomputes each stored token's available and frozen amounts and reports them to the fragment. It
 * first refreshes every token's available balance through UnitConstants.getTokenBalance for the
 * wallet address. It then zeroes all frozen sums and rebuilds them from the pending orders.
 * Finally it posts one handler message per token. The zeroing has to come before the order loop,
 * or frozen sums from earlier runs would be counted twice.
 */
package com.velverio.wallet.fragment;

import android.os.Handler;

import com.velverio.wallet.cache.TdexOrderDao;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.model.TdexOrder;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.UnitConstants;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

class AssetsRefreshTask implements Runnable {
    final AssetsFragment fragment;

    AssetsRefreshTask(AssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // refresh available balances
        for (TokenModel model : TokenDao.getAllTokens()) {
            try {
                String smartAddress = WalletUtils.normalizeToHex(WalletPrefs.getTtcAddress());
                String ret = UnitConstants.getTokenBalance(smartAddress,
                    model.tokenAddress).toString();
                model.availableSum = ret;
                TokenDao.saveToken(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        WalletPrefs.getTtcAddress();
        ArrayList<TdexOrder> tdexOrderArrayList = TdexOrderDao.findPending();

        // update all froze sum to 0
        for (TokenModel model : TokenDao.getAllTokens()) {
            model.frozeSum = "0";
            TokenDao.saveToken(model);
        }

        // update froze sum
        for (TdexOrder order : tdexOrderArrayList) {

            TokenModel model = null;
            // Example: price "2", totalAmount "10" and doneAmount "4" add 2 × 6 = 12 to TTC's
            // frozeSum. The product is truncated, so price "0.5" with 3 remaining adds 1.
            if (order.type == 1) {
                // type 1 freezes TTC
                model = TokenDao.getBySymbol("TTC");
                if (model != null) {
                    BigDecimal price = new BigDecimal(order.price);
                    BigDecimal remain = new BigDecimal(order.totalAmount).subtract(new BigDecimal(order.doneAmount));
                    BigDecimal froze = price.multiply(remain);

                    BigInteger oldFroze = new BigInteger(model.frozeSum);
                    oldFroze = oldFroze.add(froze.toBigInteger());
                    model.frozeSum = oldFroze.toString();
                }
            } else {
                // other orders freeze the order's token
                model = TokenDao.getBySymbol(order.symbol);
                if (model != null) {
                    // These amounts must be integer strings here, because a decimal string throws
                    // NumberFormatException and run does not catch it. Example: total "100" and
                    // done "30" add 70.
                    BigInteger dt = new BigInteger(order.totalAmount);
                    BigInteger dd = new BigInteger(order.doneAmount);
                    BigInteger sum = new BigInteger(model.frozeSum).add(dt).subtract(dd);
                    model.frozeSum = sum.toString();
                }
            }

            // Saving after each order lets a later order for the same symbol read the updated sum
            // through getBySymbol.
            TokenDao.saveToken(model);
        }

        // Each token's [frozen, available] goes to the fragment's handler (10014), which shows it.
        for (TokenModel model : TokenDao.getAllTokens()) {
            Handler handler = fragment.handler;
            // The available amount is truncated to an integer, so "12.7" is sent as 12.
            handler.obtainMessage(10014, model.getTokenId(), 0, new BigInteger[] {new BigInteger(model.frozeSum),
                    new BigDecimal(model.availableSum).toBigInteger()}).sendToTarget();
        }
    }
}
