/*
 * Single-method callback that is handed the AlertDialog being shown.
 */
package com.velverio.wallet.widget;

import android.app.AlertDialog;

public interface DialogShowCallback {
    void onDialogShow(AlertDialog dialog);
}
