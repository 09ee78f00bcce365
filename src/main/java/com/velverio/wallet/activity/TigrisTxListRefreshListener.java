/*
 * On pull-to-refresh, asks WalletRequests for records from cursor 0 with the current bill type, an
 * empty string and 0. The reply goes to the activity's handler.
 */
package com.velverio.wallet.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velverio.wallet.util.WalletRequests;

class TigrisTxListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TigrisTxListActivity activity;

    TigrisTxListRefreshListener(TigrisTxListActivity tigrisTxListActivity) {
        this.activity = tigrisTxListActivity;
    }

    @Override
    public void onRefresh() {
        WalletRequests.INSTANCE.getTigrisRecords(this.activity.activity, 0L, this.activity.billType, "", 0, this.activity.handler);
    }
}
