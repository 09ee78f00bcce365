/*
 * On click, passes the ReceiptsActivity's address to WalletHelper.shareText, with that activity's
 * activity field as context. The address is read when the click happens, not at construction.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.util.WalletHelper;

class ReceiptsCopyAddressListener implements View.OnClickListener
{

    final ReceiptsActivity activity;

    @Override
    public void onClick(View view)
    {
        WalletHelper.shareText(activity.activity, activity.address);
    }

    ReceiptsCopyAddressListener(ReceiptsActivity activity)
    {
        this.activity = activity;
    }
}
