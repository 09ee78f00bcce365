/*
 * Leaves the Tigris transaction list through the activity's normal back handling when the attached
 * view is tapped.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TigrisTxListBackListener implements View.OnClickListener {
    final TigrisTxListActivity activity;

    TigrisTxListBackListener(TigrisTxListActivity tigrisTxListActivity) {
        this.activity = tigrisTxListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
