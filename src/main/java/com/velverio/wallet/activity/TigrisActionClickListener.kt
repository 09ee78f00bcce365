/*
 * On click, switches the action screen to the TTC token: it closes the token picker if one is
 * open, then updates the limits, redraws the token views and starts polling.
 */
package com.velverio.wallet.activity

import android.view.View

class TigrisActionClickListener internal constructor(private val activity: TigrisActionActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        TigrisActionActivity.setTokenSymbol(activity, "TTC")
        if (TigrisActionActivity.getTokenSelectPopup(activity) != null) {
            TigrisActionActivity.getTokenSelectPopup(activity)!!.dismiss()
        }
        TigrisActionActivity.updateLimits(activity)
        TigrisActionActivity.refreshTokenUi(activity)
        activity.startPolling()
    }
}
