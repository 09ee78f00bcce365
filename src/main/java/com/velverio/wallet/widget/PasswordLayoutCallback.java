/*
 * Connects the events of PasswordPopup's PwdLayout to the popup's hint text, its listener and the
 * password lockout status held by PwdErrorDao.
 */
package com.velverio.wallet.widget;

import androidx.core.content.ContextCompat;

import app.util.UiUtils;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.PwdErrorDao;
import com.velverio.wallet.model.PwdCntDelayBean;

class PasswordLayoutCallback extends PwdLayout.PwdCallback {
    final PasswordPopup popup;

    PasswordLayoutCallback(PasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPasswordComplete() {
        popup.hintText.setTextColor(ContextCompat.getColor(popup.activity, R.color.white));
        popup.hintText.setText(R.string.string_id_enter_password);
    }

    @Override
    public void onPasteText(String password) {
        // Closes before reporting, so the listener runs with the popup and keyboard already gone.
        popup.dismiss();
        PasswordPopup.PasswordListener listener = popup.passwordListener;
        if (listener != null) listener.onPasswordEntered(password);
    }

    @Override
    public void onPasteRequested() {
        PwdCntDelayBean status = PwdErrorDao.getDelayStatus();
        // A toast appears only while input is blocked; the reset below runs either way.
        if (!status.isAllowInput()) {
            UiUtils.showToast(popup.activity, status.getToastText(popup.activity));
        }
        popup.passwordLayout.setPassword("");
        popup.hintText.setTextColor(ContextCompat.getColor(popup.activity, R.color.ttc_red));
        // Read again, and this second reading sets both the red hint text and whether the field
        // accepts input.
        status = PwdErrorDao.getDelayStatus();
        popup.hintText.setText(status.getToastText(popup.activity));
        popup.passwordLayout.setEditable(status.isAllowInput());
    }
}
