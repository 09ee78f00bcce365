/*
 * Click listener that opens the recharge screen from the activity held by its AssetsFragment,
 * whatever view was clicked.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import com.velverio.wallet.activity.RechargeActivity;

class RechargeClickListener2 implements View.OnClickListener {
    final AssetsFragment fragment;

    RechargeClickListener2(AssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RechargeActivity.start(fragment.activity);
    }
}
