/*
 * On click, starts TigrisActionActivity through startForResult from RiskWarningActivity's context,
 * passing zeros and empty strings.
 */
package com.velverio.wallet.activity

import android.view.View

internal class RiskWarningClickListener(private val activity: RiskWarningActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        TigrisActionActivity.startForResult(activity.mContext, 0, "", "", "", "", 0)
    }
}
