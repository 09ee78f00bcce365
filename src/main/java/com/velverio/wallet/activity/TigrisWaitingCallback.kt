package com.velverio.wallet.activity

import c.b.b.b_2
import c.b.l

class TigrisWaitingCallback(private val activity: TigrisWaitingActivity): l{
    override fun a(d: b_2) {

    }

    override fun a() {

    }

    override fun a(value: Any?) {
        // A non-Boolean or null value throws here.
        val isAuth = value as Boolean
        // The result may arrive after the activity is destroyed, so the UI is not touched then.
        if (!activity.isDestroyed) {
            if (isAuth) {  //认证通过
                TigrisActionActivity.start(activity.mContext, 5)
                activity.finish()
            } else {  //认证未通过
                activity.handler.sendEmptyMessage(1)
            }
        }
    }

    /**
     * A failure is treated like a failed check and sends the same message 1.
     */
    override fun a(e: Throwable) {
        if (!activity.isDestroyed) {
            activity.handler.sendEmptyMessage(1)
        }
    }
}
