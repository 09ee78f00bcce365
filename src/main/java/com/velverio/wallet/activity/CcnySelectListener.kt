/*
 * Click handler for the CCNY option: sets the activity's token symbol to CCNY and dismisses the
 * token popup if one exists. It then recomputes limits and refreshes the token UI.
 */
package com.velverio.wallet.activity

import android.view.View

/**
 * CCNY选择监听器
 */
class CcnySelectListener(private val activity: TigrisActionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TigrisActionActivity.setTokenSymbol(activity, "CCNY")
        if (activity.tokenSelectPopup != null) {
            activity.tokenSelectPopup!!.dismiss()
        }
        TigrisActionActivity.updateLimits(activity)
        TigrisActionActivity.refreshTokenUi(activity)
    }
}
