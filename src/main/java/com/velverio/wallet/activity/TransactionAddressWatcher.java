/*
 * Keeps the transaction screen in step with its address field. After every edit it copies the text
 * into address, reruns the address check and the send-button update, and swaps the clear and scan
 * icons.
 */
package com.velverio.wallet.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.velverio.wallet.widget.SimpleTextWatcher;

class TransactionAddressWatcher extends SimpleTextWatcher
{

    final TransactionActivity activity;

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.address = editable.toString();
        // The address is stored first, so checkAddressInput and updateSendButton read the new text.
        TransactionActivity.checkAddressInput(activity);
        activity.updateSendButton();
        // Empty text shows the scan icon and hides the clear icon; any text does the reverse. Scan
        // is hidden with GONE, so it takes no space, while clear is hidden with INVISIBLE.
        if(TextUtils.isEmpty(activity.address))
        {
            activity.iv_clean_address.setVisibility(View.INVISIBLE);
            activity.ivScan.setVisibility(View.VISIBLE);
        } else
        {
            activity.iv_clean_address.setVisibility(View.VISIBLE);
            activity.ivScan.setVisibility(View.GONE);
        }
    }

    TransactionAddressWatcher(TransactionActivity transactionactivity)
    {
        super();
        activity = transactionactivity;
    }
}
