package com.velverio.wallet.util;

import android.app.AlertDialog;
import android.view.View;

import androidx.core.os.CancellationSignal;

/**
 * Cancel button of the fingerprint dialog: stops the running authentication and closes the dialog.
 */
class DialogCancelSignalListener implements View.OnClickListener {
    final AlertDialog dialog;
    final CancellationSignal cancellationSignal;

    DialogCancelSignalListener(AlertDialog dialog, CancellationSignal cancellationSignal) {
        this.dialog = dialog;
        this.cancellationSignal = cancellationSignal;
    }

    @Override
    public void onClick(View v) {
        cancellationSignal.cancel();
        dialog.dismiss();
    }
}
