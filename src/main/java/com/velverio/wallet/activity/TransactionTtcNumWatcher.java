/*
 * Text watcher for the transaction amount field. After every edit it stores the text in sum after
 * WalletUtils.completeDecimal, reruns the amount and gas checks and the send-button update, and
 * shows the amount clear icon only while the field has text.
 */
package com.velverio.wallet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SimpleTextWatcher;

class TransactionTtcNumWatcher extends SimpleTextWatcher
{

    final TransactionActivity activity;

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.sum = editable.toString();
        activity.sum = WalletUtils.completeDecimal(activity.sum);
        // The order matters: sum is set before checkSumInput, checkGasBalance and updateSendButton
        // read it.
        TransactionActivity.checkSumInput(activity);
        activity.checkGasBalance();
        activity.updateSendButton();
        // The icon check reads the raw editable text, not the completed sum, so it follows what
        // the user actually typed.
        if(TextUtils.isEmpty(editable.toString()))
        {
            activity.iv_clean_ttc_num.setVisibility(View.INVISIBLE);
        } else
        {
            activity.iv_clean_ttc_num.setVisibility(View.VISIBLE);
        }
    }

    TransactionTtcNumWatcher(TransactionActivity transactionactivity)
    {
        super();
        activity = transactionactivity;
    }
}
