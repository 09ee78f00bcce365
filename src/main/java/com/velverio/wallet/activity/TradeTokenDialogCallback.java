/*
 * BasePopup action listener whose onAction shows the TradeTokenActivity's tradeSheet. The field is
 * read when the action fires.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.widget.BasePopup;

class TradeTokenDialogCallback extends BasePopup.ActionListener {
    final TradeTokenActivity activity;

    TradeTokenDialogCallback(TradeTokenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onAction() {
        activity.tradeSheet.show();
    }
}
