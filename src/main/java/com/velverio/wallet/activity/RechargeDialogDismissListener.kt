/*
 * When the callback fires, dismisses the dialog if it is non-null, then finishes the
 * RechargeActivity held by the given RechargeResultHandler.
 */
package com.velverio.wallet.activity

import android.app.AlertDialog
import com.velverio.wallet.widget.DialogDismissCallback

class RechargeDialogDismissListener(private val recharge: RechargeActivity.RechargeResultHandler):DialogDismissCallback{
    override fun onDialogDismiss(d: AlertDialog?) {
        d?.dismiss()
        recharge.rechargeActivity.finish()
    }
}
