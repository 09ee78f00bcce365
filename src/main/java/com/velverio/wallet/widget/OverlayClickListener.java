package com.velverio.wallet.widget;

import android.view.View;

/**
 * Tapping the overlay dismisses the hint popup.
 */
class OverlayClickListener implements View.OnClickListener {
    final HintPopupWindow owner;

    OverlayClickListener(HintPopupWindow owner) {
        this.owner = owner;
    }

    // Called by a view when clicked.
    //
    // @param v The view that was clicked.
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
