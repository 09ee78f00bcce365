/*
 * Pages the user's order list: when scrolling stops with the last order visible, it records the
 * first order's id in pollCount and loads more orders from it. Nothing loads until a token is
 * selected, the list has at least one order, and more orders are still expected.
 */
package com.velverio.wallet.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.model.TdexOrder;

class TradeTokenScrollListener extends RecyclerView.OnScrollListener {
  final TradeTokenActivity activity;

  TradeTokenScrollListener(TradeTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE
      && !activity.noMoreOrders
      && activity.selectedToken != null
      && activity.myOrders.size() > 0
      && activity.myOrderLayoutManager.findLastVisibleItemPosition() == activity.myOrders.size() - 1) {
      // The id comes from index 0, the head of the list, not the last visible row; the size check
      // above guarantees that element exists.
      activity.pollCount = ((TdexOrder) activity.myOrders.get(0)).id;
      //加载更多
      activity.loadMyOrders(activity.pollCount);
    }
  }
}
