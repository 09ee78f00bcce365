/*
 * Routes the security-code field's events: completion restores the white default hint, and each
 * onPasswordChanged call forwards the code to the popup's abstract onCodeEntered.
 */
package com.velverio.wallet.widget;

import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;

class SecurityCodeLayoutCallback extends PwdLayout.PwdCallback {
    final SecurityCodePopup popup;

    SecurityCodeLayoutCallback(SecurityCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPasswordComplete() {
        popup.hintText.setTextColor(ContextCompat.getColor(popup.activity, R.color.white));
        popup.hintText.setText(R.string.enter_security_code);
    }

    @Override
    public void onPasswordChanged(String code) {
        // PwdLayout calls onPasswordChanged once all six digits are typed.
        popup.onCodeEntered(code);
    }
}
