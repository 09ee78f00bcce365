/*
 * Requests further Tigris records through WalletRequests when a scroll settles with the last
 * loaded bill visible.
 */
package com.velverio.wallet.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.util.WalletRequests;

import app.proto.Chunk;

class TigrisTxListScrollListener extends RecyclerView.OnScrollListener {
    final TigrisTxListActivity activity;

    TigrisTxListScrollListener(TigrisTxListActivity tigrisTxListActivity) {
        this.activity = tigrisTxListActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        int lastVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();
        // State 0 is RecyclerView's idle state, and the request also needs hasMore false, loading
        // false and a nonempty list. With 8 bills, last visible position 7 requests after
        // bills[7].cursor. Loading is set first so further idle events do not repeat the request.
        if (i == 0 && !this.activity.hasMore && !this.activity.loading && this.activity.bills.size() > 0 && lastVisibleItem == this.activity.bills.size() - 1) {
            this.activity.loading = true;
            WalletRequests.INSTANCE.getTigrisRecords(this.activity.activity, ((Chunk) this.activity.bills.get(this.activity.bills.size() - 1)).cursor, this.activity.billType, "", 0, this.activity.handler);
        }
    }
}
