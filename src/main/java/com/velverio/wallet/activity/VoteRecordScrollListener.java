package com.velverio.wallet.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.util.WalletRequests;

class VoteRecordScrollListener extends RecyclerView.OnScrollListener {
    final VoteRecordActivity activity;

    VoteRecordScrollListener(VoteRecordActivity voteRecordActivity) {
        this.activity = voteRecordActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // When scrolling is idle, the last record is visible, more data is expected and no page is
        // on its way, the page number goes up before the request, so the request asks for the next page.
        if (i == 0 && this.activity.layoutManager.findLastVisibleItemPosition() == this.activity.records.size() - 1 && !this.activity.noMoreData && !this.activity.loading) {
            this.activity.loading = true;
            VoteRecordActivity voteRecordActivity = this.activity;
            voteRecordActivity.page = voteRecordActivity.page + 1;
            WalletRequests.getVoteRecords(this.activity.activity, this.activity.page, this.activity.handler);
        }
    }
}
