package com.velverio.wallet.activity

import c.b.b.b_2
import c.b.l

class QrScanObserver(private val activity: ScanQRCodeActivity):l<String>{
    override fun a(d: b_2) {
    }

    override fun a(t: Throwable) {
    }

    /**
     * Only this overload dismisses loading and dispatches; the other overloads are empty.
     */
    override fun a(result: String) {
        activity.dismissLoading()
        ScanQRCodeActivity.dispatchResult(activity, result)
    }

    override fun a() {
    }

}
