/*
 * Takes the password from the popup, shows loading, stores the password on the pay window and
 * requests the order detail, with the result going to handler2.
 */
package com.velverio.wallet.widget

import com.velverio.wallet.activity.BaseActivity
import com.velverio.wallet.util.WalletRequests

internal class PayResultListener(private val owner: PayClickListener) : PasswordPopup.PasswordListener {

    override fun onPasswordEntered(password: String?) {
        val bActivity = owner.dialog.mActivity as BaseActivity
        bActivity.showLoading(false)
        // Both !! throw if the password is null or the window's order is unset.
        owner.dialog.password = password!!
        WalletRequests.getOrderDetail(owner.dialog.mActivity, owner.dialog.order!!.orderId
                , owner.dialog.handler2)
    }
}
