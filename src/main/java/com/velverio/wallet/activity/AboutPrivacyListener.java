/*
 * Sends a tap from the about screen to the activity's gotoPrivacyPolicy. The debouncing base class
 * swallows repeat taps that arrive too quickly in a row.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutPrivacyListener extends DebouncingOnClickListener {
    final AboutTtcWalletActivity activity;

    AboutPrivacyListener(AboutTtcWalletActivity_ViewBinding aboutTtcWalletActivity_ViewBinding, AboutTtcWalletActivity aboutTtcWalletActivity) {
        this.activity = aboutTtcWalletActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.gotoPrivacyPolicy();
    }
}
