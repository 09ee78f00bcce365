/*
 * Routes an entered password. With Google authenticator on, the password is stored on the activity
 * and the code window opens. Otherwise the password window closes and the purchase is submitted
 * immediately.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.widget.PasswordPopup

internal class TgePasswordListener(private val activity: TgeActivity) : PasswordPopup.PasswordListener {
    override fun onPasswordEntered(password: String) {
        if (WalletPrefs.isOpenGoogleAuth()) {
            activity.pendingText = password
            activity.googleAuthCodeWindow.show()
        } else {
            activity.transPwdWindow.dismiss()
            activity.submitPurchase(password)
        }
    }
}
