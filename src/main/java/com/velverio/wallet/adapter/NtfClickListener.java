/*
 * Handles a tap on a notification row. It picks a target screen from the entry's ordinal and fills
 * the intent from the row's jump info. If a screen was chosen, it hides the row's badge and starts
 * that screen. It then marks the notification read in NtfJumpStore.
 */
package com.velverio.wallet.adapter;

import android.content.Intent;
import android.view.View;

import app.proto.ListResponse2;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.BillDetailActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.model.NtfJumpInfo;

class NtfClickListener implements View.OnClickListener {

    final NtfJumpInfo info;
    final NtfAdapter adapter;
    final ListResponse2.ItemList.Item entry;
    final NtfAdapter.NotificationHolder holder;

    NtfClickListener(NtfAdapter adapter, NtfJumpInfo info, ListResponse2.ItemList.Item entry, NtfAdapter.NotificationHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without jump info the tap does nothing at all, and the notification is not marked read
        // either.
        if (info == null) return;

        Intent intent = null;
        // An ordinal not listed, for example 6, leaves intent null, so no screen opens and the
        // badge stays visible.
        switch (this.entry.ordinal) {
            case 1:
                intent = new Intent();
                intent.setClass(adapter.activity, WebActivity.class);
                intent.putExtra("web_url", info.jumpUrl);
                intent.putExtra("back_title", adapter.activity.getString(R.string.notifications));
                break;
            case 2:
            case 4:
            case 5:
            case 7:
            case 101:
            case 102:
            case 103:
            case 104:
                intent = new Intent();
                intent.setClass(adapter.activity, BillDetailActivity.class);
                intent.putExtra("tx_hash", info.txHash);
                intent.putExtra("tx_id", info.txId);
                break;
            case 3:
                intent = new Intent();
                intent.setClass(adapter.activity, VoteDetailActivity.class);
                intent.putExtra("node_id", info.nodeId);
                break;
        }
        if (intent != null) {
            // The badge is hidden only when a screen is actually started.
            holder.badge.setVisibility(View.GONE);
            adapter.activity.startActivity(intent);
        }
        // This runs for every non-null info, whether or not a screen was opened.
        NtfJumpStore.INSTANCE.markRead(info.ntfId);
    }
}
