/*
 * Opens the transaction dialog on tap when the environment's trade setting reads 0. Any other
 * value instead shows a confirm dialog built from the send, transaction_not_open and okay strings.
 */
package com.velverio.wallet.activity;

import app.env.EnvSettings;

import android.view.View;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletPrefs;

class TransactionSendListener implements View.OnClickListener {
    final TransactionActivity activity;

    TransactionSendListener(TransactionActivity transactionActivity) {
        this.activity = transactionActivity;
    }

    @Override
    public void onClick(View view) {
        if (EnvSettings.getEnableTrade() == 0) {
            this.activity.transactionDialog.show();
        } else {
            WalletPrefs.showConfirmCancelDialog(this.activity.activity, activity.getString(R.string.send), activity.getString(R.string.transaction_not_open), activity.getString(R.string.okay), null, true);
        }
    }
}
