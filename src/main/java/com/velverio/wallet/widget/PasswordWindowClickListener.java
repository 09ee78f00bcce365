/*
 * Closes the password popup when its full-screen root, rather than an inner control, is tapped.
 */
package com.velverio.wallet.widget;

import android.view.View;

class PasswordWindowClickListener implements View.OnClickListener {
    final PasswordPopup popup;

    PasswordWindowClickListener(PasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
