/*
 * Restarts vote record loading from page 1 on pull-to-refresh. noMoreData is cleared first so that
 * paging on scroll can fetch further pages again after the reload.
 */
package com.velverio.wallet.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velverio.wallet.util.WalletRequests;

class VoteRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VoteRecordActivity activity;

    VoteRecordRefreshListener(VoteRecordActivity voteRecordActivity) {
        this.activity = voteRecordActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.noMoreData = false;
        this.activity.page = 1;
        WalletRequests.getVoteRecords(this.activity.activity, this.activity.page, this.activity.handler);
    }
}
