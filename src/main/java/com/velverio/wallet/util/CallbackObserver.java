package com.velverio.wallet.util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of WalletPrefs.runAsync: passes the value or the error on to the callback.
 */
class CallbackObserver<T> implements Observer<T> {
    final ResultCallback<T> callback;

    CallbackObserver(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        callback.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
