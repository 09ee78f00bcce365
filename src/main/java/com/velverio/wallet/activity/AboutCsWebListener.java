/*
 * Forwards a tap on the about screen to gotoCsWeb on the activity. The debouncing base class
 * filters out rapid repeat taps first.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutCsWebListener extends DebouncingOnClickListener {
    final AboutTtcWalletActivity activity;

    AboutCsWebListener(AboutTtcWalletActivity_ViewBinding aboutTtcWalletActivity_ViewBinding, AboutTtcWalletActivity aboutTtcWalletActivity) {
        this.activity = aboutTtcWalletActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.gotoCsWeb();
    }
}
