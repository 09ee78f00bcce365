/*
 * Forwards contract-info results to a handler. Each emitted Entries object goes out as message
 * 1042 with the object as obj, an error goes out as 1043 with no obj, and completion sends
 * nothing.
 */
package com.velverio.wallet.model;

import android.os.Handler;
import android.os.Message;

import app.proto.Envelope6;

import io.reactivex.observers.DisposableObserver;

final class ContractInfoCallback extends DisposableObserver {
    final Handler handler;

    ContractInfoCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onNext(Object o) {
        // An item of any other type throws ClassCastException here.
        Envelope6.Entries entries = (Envelope6.Entries) o;
        // With a null handler, results and errors are dropped.
        if (handler != null) {
            Message msgUI = handler.obtainMessage();
            msgUI.what = 1042;
            msgUI.obj = entries;
            handler.sendMessage(msgUI);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (handler != null) {
            Message msgUI = handler.obtainMessage();
            msgUI.what = 1043;
            handler.sendMessage(msgUI);
        }
    }

    @Override
    public void onComplete() {

    }
}
