/*
 * Opens the Tigris bill detail screen for a tapped chunk by its billId, unless the chunk's status
 * is 3, in which case the tap does nothing.
 */
package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.Chunk;

import com.velverio.wallet.activity.TigrisBillDetailActivity;

class TigrisBillClickListener implements View.OnClickListener {

    final Chunk item;
    final TigrisBillListAdapter adapter;

    TigrisBillClickListener(TigrisBillListAdapter adapter, Chunk item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.status != 3) {
            TigrisBillDetailActivity.start(adapter.context, item.billId);
        }
    }
}
