/*
 * Click listener that calls onBackPressed on the ReceiptsActivity it was built with, so the bound
 * view acts like the back key.
 */
package com.velverio.wallet.activity;

import android.view.View;

class ReceiptsBackClickListener implements View.OnClickListener
{

    final ReceiptsActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    ReceiptsBackClickListener(ReceiptsActivity activity)
    {
        this.activity = activity;
    }
}
