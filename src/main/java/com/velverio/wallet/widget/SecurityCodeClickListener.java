/*
 * Closes the security-code popup when its full-screen root view receives a click.
 */
package com.velverio.wallet.widget;

import android.view.View;

class SecurityCodeClickListener implements View.OnClickListener {
    final SecurityCodePopup popup;

    SecurityCodeClickListener(SecurityCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
