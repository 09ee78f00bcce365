/*
 * Posted by SecurityCodePopup.show() to bring up the soft keyboard after show() has added the
 * window.
 */
package com.velverio.wallet.widget;

class SecurityCodeKeyboardRunnable implements Runnable {
    final SecurityCodePopup popup;

    SecurityCodeKeyboardRunnable(SecurityCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.passwordLayout.displaySoftKeyboard();
    }
}
