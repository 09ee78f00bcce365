/*
 * Click handler for the CKRW option: sets the token symbol to CKRW and dismisses the token popup
 * if present. It then recomputes limits and refreshes the token UI.
 */
package com.velverio.wallet.activity

import android.view.View

/**
 * CKRW选择监听器
 */
class CkrwSelectListener(private val activity: TigrisActionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TigrisActionActivity.setTokenSymbol(activity, "CKRW")
        if (activity.tokenSelectPopup != null) {
            activity.tokenSelectPopup!!.dismiss()
        }
        TigrisActionActivity.updateLimits(activity)
        TigrisActionActivity.refreshTokenUi(activity)
    }
}
