/*
 * Shows a security-code popup for TgeActivity and sends the entered password to
 * WalletRequests.authorize, which replies to that activity's handler.
 */
package com.velverio.wallet.activity

import android.app.Activity
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.widget.SecurityCodePopup

class  TgePasswordDialog(private val context: TgeActivity, activity: Activity) : SecurityCodePopup(activity) {
    override fun onCodeEntered(password: String) {
        WalletRequests.authorize(context.mContext, password, 0, context.handler)
    }
}
