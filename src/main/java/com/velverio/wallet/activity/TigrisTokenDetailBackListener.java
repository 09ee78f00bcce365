/*
 * Click listener that calls onBackPressed on the TigrisTokenDetailActivity it was built with, so
 * the bound view acts like the back key.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TigrisTokenDetailBackListener implements View.OnClickListener
{
    final TigrisTokenDetailActivity activity;

    @Override
    public void onClick(View view)
    {
        activity.onBackPressed();
    }

    TigrisTokenDetailBackListener(TigrisTokenDetailActivity tigristokendetailactivity)
    {
        activity = tigristokendetailactivity;
    }
}
