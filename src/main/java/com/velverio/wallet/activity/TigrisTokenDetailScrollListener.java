/*
 * Requests another batch of token detail bills when a scroll settles with the last loaded bill on
 * screen.
 */
package com.velverio.wallet.activity;

import androidx.recyclerview.widget.RecyclerView;

import app.proto.Chunk;

class TigrisTokenDetailScrollListener extends RecyclerView.OnScrollListener {
    final TigrisTokenDetailActivity activity;

    TigrisTokenDetailScrollListener(TigrisTokenDetailActivity tigrisTokenDetailActivity) {
        this.activity = tigrisTokenDetailActivity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        int lastVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();
        // State 0 is RecyclerView's idle state, and the request also needs hasMore false, no load
        // in flight and at least one bill. With 20 bills, last visible position 19 asks for bills
        // after bills[19].cursor. Setting loading first makes later idle events skip the request.
        if (i == 0 && !this.activity.hasMore && !this.activity.loading && this.activity.bills.size() > 0 && lastVisibleItem == this.activity.bills.size() - 1) {
            this.activity.loading = true;
            TigrisTokenDetailActivity.reloadBills(this.activity, ((Chunk) this.activity.bills.get(this.activity.bills.size() - 1)).cursor, this.activity.billType);
        }
    }
}
