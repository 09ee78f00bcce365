/*
 * Click handler for the CUSD option: sets the token symbol to CUSD and dismisses the token popup
 * if present. It then recomputes limits and refreshes the token UI.
 */
package com.velverio.wallet.activity

import android.view.View

/**
 * CUSD选择监听器
 */
class CusdSelectListener(private val activity: TigrisActionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TigrisActionActivity.setTokenSymbol(activity, "CUSD")
        if (activity.tokenSelectPopup != null) {
            activity.tokenSelectPopup!!.dismiss()
        }
        TigrisActionActivity.updateLimits(activity)
        TigrisActionActivity.refreshTokenUi(activity)
    }
}
