/*
 * Dismiss callback that closes whichever AlertDialog it is handed, without using the fragment
 * passed to its constructor.
 */
package com.velverio.wallet.fragment;

import android.app.AlertDialog;

import com.velverio.wallet.widget.DialogDismissCallback;

class DismissDialogAction implements DialogDismissCallback {
    DismissDialogAction(AssetsFragment fragment) {
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        dialog.dismiss();
    }
}
