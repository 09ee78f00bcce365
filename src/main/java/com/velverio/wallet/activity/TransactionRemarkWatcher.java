/*
 * Text watcher that shows the remark clear icon only while the remark has text. It changes nothing
 * else on the screen.
 */
package com.velverio.wallet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.velverio.wallet.widget.SimpleTextWatcher;

class TransactionRemarkWatcher extends SimpleTextWatcher
{
    final TransactionActivity activity;

    @Override
    public void afterTextChanged(Editable editable)
    {
        // INVISIBLE keeps the icon's space, so the row does not shift as the field becomes empty.
        if(TextUtils.isEmpty(editable.toString()))
            activity.iv_clean_ttc_remark.setVisibility(View.INVISIBLE);
        else
            activity.iv_clean_ttc_remark.setVisibility(View.VISIBLE);
    }

    TransactionRemarkWatcher(TransactionActivity transactionactivity)
    {
        super();
        activity = transactionactivity;
    }
}
