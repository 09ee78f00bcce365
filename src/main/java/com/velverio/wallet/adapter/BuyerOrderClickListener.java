/*
 * Forwards a tap on a buyer order row to the adapter's item listener, if one is set, with the
 * row's position and the order captured at bind time.
 */
package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.BuyerOrder;

class BuyerOrderClickListener implements View.OnClickListener {

    final BuyerOrderAdapter adapter;
    final BuyerOrder item;
    final BuyerOrderAdapter.BuyerViewHolder holder;

    BuyerOrderClickListener(BuyerOrderAdapter adapter, BuyerOrderAdapter.BuyerViewHolder holder, BuyerOrder item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            // getAdapterPosition is read at click time, so it reflects moves since binding, and it
            // returns NO_POSITION (-1) while the row is being removed.
            this.adapter.listener.onItemClick(holder.getAdapterPosition(), item);
        }
    }
}
