package com.velverio.wallet.activity

import android.view.View

class TigrisActionClickListener internal constructor(private val activity: TigrisActionActivity) : View.OnClickListener {

    /**
     * Resets the token to TTC and closes the picker, then recomputes limits and UI before
     * refreshing the balance.
     */
    override fun onClick(v: View) {
        activity.setTokenSymbol("TTC")
        if (activity.getTokenSelectPopup() != null) {
            activity.getTokenSelectPopup()!!.dismiss()
        }
        activity.updateLimits()
        activity.refreshTokenUi()
        activity.startBalanceRefresh()
    }
}
