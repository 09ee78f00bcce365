/*
 * Closes the owning HintPopupWindow on any click of the view it is attached to.
 */
package com.velverio.wallet.widget;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final HintPopupWindow owner;

    ButtonClickListener(HintPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
