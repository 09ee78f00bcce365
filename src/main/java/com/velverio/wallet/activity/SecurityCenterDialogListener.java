/*
 * Opens the password screen from the security center dialog's button, passing code 13, an empty
 * string, null and 22.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.util.WalletHelper;

class SecurityCenterDialogListener implements View.OnClickListener {
    final SecurityCenterActivity activity;

    SecurityCenterDialogListener(SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override
    public void onClick(View view) {
        WalletHelper.openSetPwdActivity(this.activity.activity, 13, "", null, 22);
    }
}
