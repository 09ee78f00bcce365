/*
 * Takes each price the stream emits, casts it to BigInteger and applies it to the held
 * TradeTokenActivity through applyLastPrice. Completion and errors are ignored, so the last
 * applied price stays after the stream ends or fails, and a non-BigInteger item throws
 * ClassCastException.
 */
package com.velverio.wallet.activity;

import io.reactivex.observers.DisposableObserver;

import java.math.BigInteger;

class TradeTokenPriceCallback extends DisposableObserver {
    final TradeTokenActivity activity;

    TradeTokenPriceCallback(TradeTokenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Object price) {
        BigInteger currentPrice = (BigInteger) price;

        TradeTokenActivity.applyLastPrice(this.activity, currentPrice);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable error) {
    }
}
