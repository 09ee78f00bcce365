/*
 * Single-method callback that is handed the AlertDialog being dismissed.
 */
package com.velverio.wallet.widget;

import android.app.AlertDialog;

public interface DialogDismissCallback {
    void onDialogDismiss(AlertDialog dialog);
}
