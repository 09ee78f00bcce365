package com.velverio.wallet.widget

import com.velverio.wallet.activity.BaseActivity
import com.velverio.wallet.util.WalletRequests

internal class PayResultListener(private val owner: PayClickListener) : PasswordPopup.PasswordListener {

    override fun onPasswordEntered(password: String?) {
        val bActivity = owner.dialog.mActivity as BaseActivity
        bActivity.showLoading(false)
        owner.dialog.setPassword(password!!)
        WalletRequests.getOrderDetail(owner.dialog.mActivity, owner.dialog.getOrder()!!.orderId
                , owner.dialog.getHandler())
    }
}
