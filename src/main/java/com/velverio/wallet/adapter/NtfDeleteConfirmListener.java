/*
 * Runs when the user confirms a notification delete. It sends a delete request for the entry's
 * title through the owning adapter's activity and handler, then closes the dialog.
 */
package com.velverio.wallet.adapter;

import android.app.AlertDialog;

import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.DialogDismissCallback;

class NtfDeleteConfirmListener implements DialogDismissCallback {

    final NtfLongClickListener listener;

    NtfDeleteConfirmListener(NtfLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        WalletRequests.deleteNotification(this.listener.adapter.activity, this.listener.entry.title, this.listener.adapter.handler);
        // The dialog is dismissed only after the request has been issued.
        dialog.dismiss();
    }
}
