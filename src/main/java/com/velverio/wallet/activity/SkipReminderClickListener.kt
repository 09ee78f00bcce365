/*
 * On click, shows a confirm-or-cancel reminder dialog about skipping, with an empty string and a
 * skip label for its buttons. The dialog reports back to a ConfirmDialogCallback that holds this
 * listener.
 */
package com.velverio.wallet.activity

import android.view.View
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletPrefs

internal class SkipReminderClickListener(val activity: TigrisWaitingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        WalletPrefs.showConfirmCancelDialog(
            activity.activity,
            activity.getString(R.string.reminder),
            activity.getString(R.string.tigris_waiting_skip_reminder_content),
            "",
            activity.getString(R.string.skip),
            null,
            ConfirmDialogCallback(this),
            false
        )
    }
}
