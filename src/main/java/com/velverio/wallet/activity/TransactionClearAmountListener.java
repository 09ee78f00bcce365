/*
 * Click listener that sets the TransactionActivity's et_ttc_sum field to an empty string, clearing
 * the entered amount.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TransactionClearAmountListener implements View.OnClickListener
{
    final TransactionActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.et_ttc_sum.setText("");
    }

    TransactionClearAmountListener(TransactionActivity transactionactivity)
    {
        activity = transactionactivity;
    }
}
