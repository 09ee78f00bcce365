package com.velverio.wallet.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.util.WalletRequests;

/**
 * Loads the next page of records when the list comes to rest on its last row.
 */
class TokenDetailScrollListener extends RecyclerView.OnScrollListener {
    final TokenDetailActivity activity;

    TokenDetailScrollListener(TokenDetailActivity tokenDetailActivity) {
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        int lastVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();
        if (i == 0 && !this.activity.hasMore && !this.activity.loading && this.activity.tokenModel != null
                && this.activity.bills.size() > 0 && lastVisibleItem == this.activity.bills.size() - 1) {
            this.activity.loading = true;
            // The next page starts at the time of the last record shown.
            WalletRequests.getRecords(this.activity.activity, this.activity.recordType,
                    this.activity.bills.get(this.activity.bills.size() - 1).time,
                    this.activity.tokenModel.getTokenId(), this.activity.handler);
        }
    }
}
