/*
 * On click, opens a new password popup for the pay window and sends the entered password to a
 * PayResultListener.
 */
package com.velverio.wallet.widget

import android.view.View

internal class PayClickListener(val dialog: PayWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.pwdWindow = PasswordPopup( dialog.mActivity)
        dialog.pwdWindow.show()
        dialog.pwdWindow.setPasswordListener(PayResultListener(this))
    }
}
