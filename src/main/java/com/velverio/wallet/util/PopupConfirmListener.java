package com.velverio.wallet.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A tap on the poster reports onConfirm, then closes the popup.
 */
class PopupConfirmListener implements View.OnClickListener {
    final PopupActionListener listener;
    final PopupWindow window;

    PopupConfirmListener(PopupActionListener listener, PopupWindow window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        listener.onConfirm();
        window.dismiss();
    }
}
