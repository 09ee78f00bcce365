package com.velverio.wallet.util;

import android.app.AlertDialog;
import android.view.View;

import com.velverio.wallet.widget.DialogShowCallback;

/**
 * Cancel button of the confirm/cancel dialog: closes the dialog, then hands it to the callback.
 */
class DialogCancelListener implements View.OnClickListener {
    final DialogShowCallback callback;
    final AlertDialog dialog;

    DialogCancelListener(DialogShowCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        callback.onDialogShow(dialog);
    }
}
