/*
 * When the dialog is shown, hides the settings screen's loading indicator and then runs its back
 * navigation.
 */
package com.velverio.wallet.activity;

import android.app.AlertDialog;

import com.velverio.wallet.widget.DialogShowCallback;

class ConfirmDialogListener implements DialogShowCallback {
    final SettingActivity settingActivity;

    ConfirmDialogListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onDialogShow(AlertDialog dialog) {
        settingActivity.dismissLoading();
        settingActivity.onBackPressed();
    }
}
