/*
 * Forwards a tap on the transaction screen to the activity's setScanListener. The debouncing base
 * class drops rapid repeat taps before doClick runs.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TransactionScanListener extends DebouncingOnClickListener {
    final TransactionActivity activity;

    TransactionScanListener(TransactionActivity_ViewBinding transactionActivity_ViewBinding, TransactionActivity transactionActivity) {
        this.activity = transactionActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.setScanListener();
    }
}
