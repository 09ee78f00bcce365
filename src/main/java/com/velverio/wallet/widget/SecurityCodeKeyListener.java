/*
 * Key hook for SecurityCodePopup's root: releasing the back key closes the popup and is consumed,
 * while the back press itself and all other keys return false.
 */
package com.velverio.wallet.widget;

import android.view.KeyEvent;

class SecurityCodeKeyListener implements KeyEventView.KeyEventListener {
    final SecurityCodePopup popup;

    SecurityCodeKeyListener(SecurityCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {

        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            popup.dismiss();
            return true;
        }

        return false;
    }
}
