package com.velverio.wallet.activity;

import android.text.TextUtils;

import c.b.e.a_2;

import java.math.BigInteger;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the last trade price for TradeTokenActivity.
 */
class TradeTokenPriceCallback extends a_2 {
    final TradeTokenActivity activity;

    TradeTokenPriceCallback(TradeTokenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(Object price) {
        // The value must be a BigInteger, or the cast throws ClassCastException.
        BigInteger currentPrice = (BigInteger) price;

        String debugStr = "lastPrice:" + currentPrice;
        if (!TextUtils.isEmpty(debugStr)) {
            Intrinsics.areEqual("release", (Object) "release");
        }
        TradeTokenActivity.showLastPrice(this.activity, currentPrice);
    }

    @Override
    public void a() {
    }

    /**
     * Errors are ignored, so the previously shown price stays.
     */
    @Override
    public void a(Throwable error) {
    }
}
