/*
 * Closes the security-code popup when its close icon is tapped, hiding the keyboard first.
 */
package com.velverio.wallet.widget;

import android.view.View;

class SecurityCodeCloseListener implements View.OnClickListener {
    final SecurityCodePopup popup;

    SecurityCodeCloseListener(SecurityCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
