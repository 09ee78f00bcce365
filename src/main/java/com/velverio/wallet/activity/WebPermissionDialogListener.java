/*
 * Closes the permission dialog and then asks the system for READ_PHONE_STATE with request code 1.
 * The web activity's permission result callback receives that code.
 */
package com.velverio.wallet.activity;

import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

import com.velverio.wallet.widget.DialogDismissCallback;

class WebPermissionDialogListener implements DialogDismissCallback {
    final WebActivity activity;

    WebPermissionDialogListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onDialogDismiss(AlertDialog alertDialog) {
        alertDialog.dismiss();
        ActivityCompat.requestPermissions(this.activity.activity, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
    }
}
