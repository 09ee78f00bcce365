/*
 * Click listener that calls onBackPressed on the TransactionActivity given at construction, so the
 * bound view acts like the back key.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TransactionBackClickListener implements View.OnClickListener
{
    final TransactionActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    TransactionBackClickListener(TransactionActivity transactionactivity)
    {
        activity = transactionactivity;
    }
}
