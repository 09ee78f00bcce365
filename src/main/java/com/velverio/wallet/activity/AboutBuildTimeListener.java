/*
 * Forwards a tap on the about screen's build-time view to the activity's getBuildTime. The
 * debouncing base class drops rapid repeat taps before doClick runs.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutBuildTimeListener extends DebouncingOnClickListener {
    final AboutTtcWalletActivity activity;

    AboutBuildTimeListener(AboutTtcWalletActivity_ViewBinding aboutTtcWalletActivity_ViewBinding, AboutTtcWalletActivity aboutTtcWalletActivity) {
        this.activity = aboutTtcWalletActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.getBuildTime();
    }
}
