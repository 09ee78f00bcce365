/*
 * Forwards a tap on the token detail screen to the activity's showRecordTypeOption. The debouncing
 * base class drops rapid repeat taps before doClick runs.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TigrisTokenDetailRecordTypeClickListener extends DebouncingOnClickListener {
    final TigrisTokenDetailActivity activity;

    TigrisTokenDetailRecordTypeClickListener(TigrisTokenDetailActivity_ViewBinding tigrisTokenDetailActivity_ViewBinding, TigrisTokenDetailActivity tigrisTokenDetailActivity) {
        this.activity = tigrisTokenDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.showRecordTypeOption();
    }
}
