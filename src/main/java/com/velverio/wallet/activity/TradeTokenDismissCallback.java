/*
 * BasePopup dismiss listener that sets the TradeTokenActivity's selectedOrder to null, so no order
 * stays selected after the popup closes.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.widget.BasePopup;

class TradeTokenDismissCallback extends BasePopup.DismissListener {
    final TradeTokenActivity activity;

    TradeTokenDismissCallback(TradeTokenActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected void onDismiss() {
        activity.selectedOrder = null;
    }
}
