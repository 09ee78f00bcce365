/*
 * Opens the token picker: every click on the bound view calls showTokenPicker on the held
 * TradeTokenActivity.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TradeTokenClickListener implements View.OnClickListener {
    TradeTokenClickListener(TradeTokenActivity tradeTokenActivity) {
        this.activity = tradeTokenActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showTokenPicker();
    }

    final TradeTokenActivity activity;
}
