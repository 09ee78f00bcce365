package com.velverio.wallet.util;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Source of WalletPrefs.runAsync: emits the value of the callback's get(), then completes.
 */
class SubscribeAdapter<T> implements ObservableOnSubscribe<T> {
    final ResultCallback<T> callback;

    SubscribeAdapter(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        emitter.onNext(callback.get());
        emitter.onComplete();
    }
}
