/*
 * Click listener that sets the TransactionActivity's et_ttc_remark field to an empty string,
 * clearing the typed remark.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TransactionClearRemarkListener implements View.OnClickListener
{

    final TransactionActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.et_ttc_remark.setText("");
    }

    TransactionClearRemarkListener(TransactionActivity transactionactivity)
    {
        activity = transactionactivity;
    }
}
