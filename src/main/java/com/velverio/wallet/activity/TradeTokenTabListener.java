/*
 * A tab switch changes the order type to the tab position plus one, so tab 0 gives type 1. It then
 * resets pollCount and reloads the orders from 0.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.widget.MyAlignLeftTabLayout;

class TradeTokenTabListener implements MyAlignLeftTabLayout.OnTabSelectListener {
  final TradeTokenActivity activity;

  TradeTokenTabListener(TradeTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(int position) {
    activity.myOrderType = position + 1;
    activity.pollCount = 0;
    activity.loadMyOrders(0);
  }
}
