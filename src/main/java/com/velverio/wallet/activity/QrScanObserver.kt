/*
 * RxJava Observer of String values, bound to one ScanQRCodeActivity. onSubscribe does not keep the
 * Disposable, so this observer cannot cancel the stream, and onComplete does nothing.
 */
package com.velverio.wallet.activity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class QrScanObserver(private val activity: ScanQRCodeActivity):Observer<String>{
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(t: Throwable) {
        activity.dismissLoading()
    }

    /**
     * This overload dismisses loading and dispatches; onError only dismisses loading.
     */
    override fun onNext(result: String) {
        activity.dismissLoading()
        ScanQRCodeActivity.dispatchResult(activity, result)
    }

    override fun onComplete() {
    }

}
