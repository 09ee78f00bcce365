/*
 * Posted by PasswordPopup.show() to raise the soft keyboard for the password field after the
 * window is added.
 */
package com.velverio.wallet.widget;

class ShowKeyboardRunnable implements Runnable {
    final PasswordPopup popup;

    ShowKeyboardRunnable(PasswordPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.passwordLayout.displaySoftKeyboard();
    }
}
