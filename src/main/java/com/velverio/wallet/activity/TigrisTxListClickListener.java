/*
 * Opens the Tigris transaction list's type options by calling showTypeOptions when the attached
 * view is tapped.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TigrisTxListClickListener implements View.OnClickListener {
    final TigrisTxListActivity activity;

    TigrisTxListClickListener(TigrisTxListActivity tigrisTxListActivity) {
        this.activity = tigrisTxListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showTypeOptions();
    }
}
