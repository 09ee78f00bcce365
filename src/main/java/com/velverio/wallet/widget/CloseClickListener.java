/*
 * Closes the PasswordPopup when its close icon is tapped; the popup's dismiss hides the keyboard
 * first.
 */
package com.velverio.wallet.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PasswordPopup popup;

    CloseClickListener(PasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
