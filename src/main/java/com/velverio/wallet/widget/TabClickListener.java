/*
 * Reports a tapped tab's position, found with indexOfChild in the owner's container, which gives
 * -1 for a view not directly inside it; nothing happens without a listener.
 */
package com.velverio.wallet.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final AllTitleUnderline owner;

    TabClickListener(AllTitleUnderline owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTitleSelected(owner.container.indexOfChild(v));
        }
    }
}
