package com.velverio.wallet.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the popup window it is set on.
 */
public class PopupCloseListener implements View.OnClickListener {
    final PopupWindow window;

    public PopupCloseListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
