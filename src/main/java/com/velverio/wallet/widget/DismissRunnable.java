/*
 * Delayed task posted by postDismiss(): closes the popup, then drops any still-queued posts of
 * itself.
 */
package com.velverio.wallet.widget;

class DismissRunnable implements Runnable {
    final BasePopup popup;

    DismissRunnable(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.dismiss();
        popup.handler.removeCallbacks(this);
    }
}
