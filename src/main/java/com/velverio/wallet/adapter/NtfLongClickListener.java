/*
 * Asks for confirmation before a notification is deleted on long press. The confirm action is an
 * NtfDeleteConfirmListener that wraps this listener and later reads its adapter and entry.
 */
package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.ListResponse2;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletPrefs;

class NtfLongClickListener implements View.OnLongClickListener {

    final NtfAdapter adapter;
    final ListResponse2.ItemList.Item entry;

    NtfLongClickListener(NtfAdapter adapter, ListResponse2.ItemList.Item entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View v) {
        String cancel = this.adapter.activity.getResources().getString(R.string.string_id_cancel);
        String confirm = this.adapter.activity.getString(R.string.confirm);
        // Passing this listener lets the confirm callback reach the same adapter and entry after
        // the dialog is shown.
        WalletPrefs.showConfirmCancelDialog(this.adapter.activity, "",
                this.adapter.activity.getString(R.string.are_u_sure_delete_ntf), cancel, confirm, null,
                new NtfDeleteConfirmListener(this), true);
        // Returning true consumes the long click, so no click handling runs after the dialog appears.
        return true;
    }
}
