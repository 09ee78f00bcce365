package com.velverio.wallet.util;

import android.widget.PopupWindow;

/**
 * Reports onDismiss whenever the poster popup closes, however it was closed.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupActionListener listener;

    PopupDismissListener(PopupActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss() {
        listener.onDismiss();
    }
}
