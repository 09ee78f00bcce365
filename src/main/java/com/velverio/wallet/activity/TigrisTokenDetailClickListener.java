/*
 * Switches the token detail screen's bill list to type 0 when the attached view is tapped, through
 * the activity's static selectBillType.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TigrisTokenDetailClickListener implements View.OnClickListener {
    final TigrisTokenDetailActivity activity;

    TigrisTokenDetailClickListener(TigrisTokenDetailActivity tigrisTokenDetailActivity) {
        this.activity = tigrisTokenDetailActivity;
    }

    @Override
    public void onClick(View view) {
        TigrisTokenDetailActivity.selectBillType(this.activity, 0);
    }
}
