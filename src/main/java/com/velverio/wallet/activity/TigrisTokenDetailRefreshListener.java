/*
 * On pull-to-refresh, reloads the token detail bills from cursor 0 with the currently chosen bill
 * type, instead of continuing after the last loaded bill.
 */
package com.velverio.wallet.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TigrisTokenDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TigrisTokenDetailActivity activity;

    TigrisTokenDetailRefreshListener(TigrisTokenDetailActivity tigrisTokenDetailActivity) {
        this.activity = tigrisTokenDetailActivity;
    }

    @Override
    public void onRefresh() {
        TigrisTokenDetailActivity.reloadBills(this.activity, 0L, this.activity.billType);
    }
}
