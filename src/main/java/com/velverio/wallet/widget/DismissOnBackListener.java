package com.velverio.wallet.widget;

import android.view.KeyEvent;
import android.view.View;

class DismissOnBackListener implements View.OnKeyListener {
    final HintPopupWindow owner;

    DismissOnBackListener(HintPopupWindow owner) {
        this.owner = owner;
    }

    // Called when a hardware key is dispatched to a view. This allows listeners to
    // get a chance to respond before the target view.
    //
    // Key presses in software keyboards will generally NOT trigger this method,
    // although some may elect to do so in some situations. Do not assume a
    // software input method has to be key-based; even if it is, it may use key presses
    // in a different way than you expect, so there is no way to reliably catch soft
    // input key presses.
    //
    // @param v The view the key has been dispatched to.
    // @param keyCode The code for the physical key that was pressed
    // @param event The KeyEvent object containing full information about
    // the event.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both the down and up events of Back reach this check. The return value reads showing
        // after dismiss() has run, so the key is consumed only while the popup is still marked
        // showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && owner.showing) {
            owner.dismiss();
        }
        return owner.showing;
    }
}
