/*
 * When the dialog's confirm callback fires, stores login password type 0, turns off the security
 * center's lock switch through its static helper, and then closes the dialog itself.
 */
package com.velverio.wallet.activity;

import android.app.AlertDialog;

import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.DialogDismissCallback;

class SecurityCenterDialogConfirmListener implements DialogDismissCallback {
    final SecurityCenterActivity activity;

    SecurityCenterDialogConfirmListener(SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override
    public void onDialogDismiss(AlertDialog alertDialog) {
        WalletPrefs.setLoginPwdType(0);
        SecurityCenterActivity.disableLockSwitch(this.activity);
        alertDialog.dismiss();
    }
}
