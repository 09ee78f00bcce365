/*
 * Moves RechargeActivity to its QR code step when isAddressReady returns true; otherwise the click
 * does nothing.
 */
package com.velverio.wallet.activity

import android.view.View

internal class RechargeConfirmClickListener(private val activity: RechargeActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        if (RechargeActivity.isAddressReady(activity)) {
            activity.showQrCodeStep()
        }
    }
}
