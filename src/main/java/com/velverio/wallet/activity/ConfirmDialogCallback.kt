/*
 * When the confirm dialog closes, it clears the activity's pending handler work, marks it
 * destroyed, launches TigrisActivity and finishes it.
 */
package com.velverio.wallet.activity

import android.app.AlertDialog
import com.velverio.wallet.widget.DialogDismissCallback

internal class ConfirmDialogCallback(internal val owner: SkipReminderClickListener) : DialogDismissCallback {

    override fun onDialogDismiss(dialog: AlertDialog) {
        owner.activity.handler.removeCallbacksAndMessages(null)
        owner.activity.destroyed = true
        TigrisActivity.launch(owner.activity.mContext)
        owner.activity.finish()
    }
}
