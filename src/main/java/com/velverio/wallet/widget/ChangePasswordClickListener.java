/*
 * Handles the change-password link: requests the keyboard on the password field, then opens the
 * wallet import screen in re-import mode, leaving the popup open.
 */
package com.velverio.wallet.widget;

import android.view.View;

import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletHelper;

class ChangePasswordClickListener implements View.OnClickListener {
    final PasswordPopup popup;

    ChangePasswordClickListener(PasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.passwordLayout.requestKeyboard();
        WalletHelper.openImportWalletActivity(popup.activity, WalletConstants.ImportMode.FROM_REIMPORT);
    }
}
