package com.velverio.wallet.util;

/**
 * Work for WalletPrefs.runAsync: get() runs on a background thread, and its result (onNext) or
 * failure (onError) is delivered on the main thread.
 */
public interface ResultCallback<T> {
    T get();

    void onNext(T result);

    void onError(Throwable throwable);
}
