/*
 * Pages the notification list: once scrolling stops with the last loaded item on screen, it
 * requests further notifications after lastLoadedId and sends the reply to the activity's handler.
 */
package com.velverio.wallet.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.util.WalletRequests;

class NtfListScrollListener extends RecyclerView.OnScrollListener {
  final NtfListActivity activity;

  NtfListScrollListener(NtfListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    // All four checks must hold: scrolling is idle, more data is expected, no request is in
    // flight, and the last row is visible. Setting loading first stops a second scroll from firing
    // a duplicate request.
    if (newState == RecyclerView.SCROLL_STATE_IDLE
        && activity.hasMore
        && !activity.loading
        && activity.layoutManager.findLastVisibleItemPosition() == activity.ntfList.size() - 1) {
      activity.loading = true;
      WalletRequests.getNotificationsSince(activity.activity, activity.lastLoadedId, 0, activity.handler);
    }
  }
}
