/*
 * Dismisses the owning HintPopupWindow whenever the view it is attached to is clicked.
 */
package com.velverio.wallet.widget;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
    final HintPopupWindow owner;

    ContentClickListener(HintPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
