package com.velverio.wallet.util;

import android.app.AlertDialog;
import android.view.View;

import com.velverio.wallet.widget.DialogDismissCallback;

/**
 * Confirm button of the confirm/cancel dialog. The callback gets the dialog and closes it itself.
 */
class DialogConfirmListener implements View.OnClickListener {
    final DialogDismissCallback callback;
    final AlertDialog dialog;

    DialogConfirmListener(DialogDismissCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        callback.onDialogDismiss(dialog);
    }
}
