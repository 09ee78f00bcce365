/*
 * Once the hint popup is dismissed, resets the right icon of the transaction list's top bar to the
 * white-bordered down arrow.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.HintPopupWindow;

class TigrisTxListDismissListener implements HintPopupWindow.OnDismissListener {
    final TigrisTxListActivity activity;

    TigrisTxListDismissListener(TigrisTxListActivity tigrisTxListActivity) {
        this.activity = tigrisTxListActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.myBackWhiteTvLayout.getRightIcon().setImageResource(R.mipmap.arrow_down_white_border);
    }
}
