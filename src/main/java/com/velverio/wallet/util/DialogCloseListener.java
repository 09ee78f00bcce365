package com.velverio.wallet.util;

import android.app.AlertDialog;
import android.view.View;

/**
 * A dialog button with no callback of its own: it only closes the dialog.
 */
class DialogCloseListener implements View.OnClickListener {
    final AlertDialog dialog;

    DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
