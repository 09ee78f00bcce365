package com.velverio.wallet.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener on the popup root. The root is given focus in show(), so the back key reaches it.
 */
class BackKeyListener2 implements View.OnKeyListener {

    final HintPopupWindow popup;

    /***
     * Constructor
     * @param popup HintPopupWindow
     */
    BackKeyListener2(HintPopupWindow popup) {
        this.popup = popup;
    }

    /***
     * hide the name select window when user click the back button
     * @param v View
     * @param keyCode Int
     * @param event KeyEvent
     * @return Boolean
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // dismiss() clears showing unless an animation is still running, so the return value
        // reflects the state after that call.
        if (keyCode == KeyEvent.KEYCODE_BACK && popup.showing) popup.dismiss();
        return popup.showing;
    }
}
