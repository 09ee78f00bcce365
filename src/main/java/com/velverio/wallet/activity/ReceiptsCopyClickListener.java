/*
 * On click, copies the ReceiptsActivity's current address to the clipboard, using its activity
 * field as context. It then shows the copied message through the screen's stateLayout.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletUtils;

class ReceiptsCopyClickListener implements View.OnClickListener
{

    final ReceiptsActivity activity;

    @Override
    public void onClick(View view)
    {
        WalletUtils.copyToClipboard(activity.activity, activity.address);
        activity.stateLayout.showMessage(R.string.copied, true);
    }

    ReceiptsCopyClickListener(ReceiptsActivity activity)
    {
        this.activity = activity;
    }
}
