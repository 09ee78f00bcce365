/*
 * Receives a Boolean from an observable. If the activity still exists, true opens the action
 * screen with code 5 and finishes this activity. False or an error instead posts message 1 to the
 * activity's handler.
 */
package com.velverio.wallet.activity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TigrisWaitingCallback(private val activity: TigrisWaitingActivity): Observer<Any>{
    override fun onSubscribe(d: Disposable) {

    }

    override fun onComplete() {

    }

    override fun onNext(value: Any) {
        // A value that is not a Boolean throws ClassCastException here.
        val isAuth = value as Boolean
        if (!activity.isDestroyed) {
            if (isAuth) {  //认证通过
                TigrisActionActivity.start(activity.mContext, 5)
                activity.finish()
            } else {  //认证未通过
                activity.handler.sendEmptyMessage(1)
            }
        }
    }

    override fun onError(e: Throwable) {
        if (!activity.isDestroyed) {
            activity.handler.sendEmptyMessage(1)
        }
    }
}
