/*
 * Click handler that sends a tap to TradeTokenActivity.onBackPressed, so it behaves like the
 * system back action.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TradeBackClickListener implements View.OnClickListener {
  final TradeTokenActivity activity;

  TradeBackClickListener(TradeTokenActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackPressed();
  }
}
