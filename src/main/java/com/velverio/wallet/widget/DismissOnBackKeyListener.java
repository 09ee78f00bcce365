/*
 * Closes the owning HintPopupWindow on the back key while it is showing, on any key action. It
 * returns the showing flag as read after dismiss(), so the key passes on whenever the owner is not
 * showing.
 */
package com.velverio.wallet.widget;

import android.view.KeyEvent;
import android.view.View;

class DismissOnBackKeyListener implements View.OnKeyListener {
    final HintPopupWindow owner;

    DismissOnBackKeyListener(HintPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && owner.showing) {
            owner.dismiss();
        }
        return owner.showing;
    }
}
