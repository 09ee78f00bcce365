/*
 * SecurityCodePopup that passes every entered code to WalletRequests.authorize, together with the
 * transaction screen's context, a 0 argument and the screen's handler. The constructor's Activity
 * goes only to the superclass.
 */
package com.velverio.wallet.activity;

import android.app.Activity;

import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.SecurityCodePopup;

class TransactionSearchCallback extends SecurityCodePopup
{

    final TransactionActivity activity2;

    @Override
    public void onCodeEntered(String s)
    {
        WalletRequests.INSTANCE.authorize(activity2.activity, s, 0, activity2.handler);
    }

    TransactionSearchCallback(TransactionActivity transactionactivity, Activity activity)
    {
        super(activity);
        activity2 = transactionactivity;
    }
}
