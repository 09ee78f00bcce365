/*
 * Closes the transaction screen with RESULT_OK from its handler. The result is set before finish
 * so the launching activity receives it.
 */
package com.velverio.wallet.activity;

import android.app.Activity;

class TransactionResultRunnable implements Runnable {
    final TransactionActivity.TransactionHandler holder;

    TransactionResultRunnable(TransactionActivity.TransactionHandler handler) {
        this.holder = handler;
    }

    @Override
    public void run() {
        this.holder.activity.setResult(Activity.RESULT_OK);
        this.holder.activity.finish();
    }
}
