/*
 * Debounced click handler that calls getBuildTime on the AboutTtcWalletActivity passed in. The
 * view-binding argument is accepted by the constructor but never stored.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutBuildTimeClickListener extends DebouncingOnClickListener {
    final AboutTtcWalletActivity activity;

    @Override
    public void doClick(View view) {
        activity.getBuildTime();
    }

    AboutBuildTimeClickListener(AboutTtcWalletActivity_ViewBinding aboutttcwalletactivity_viewbinding, AboutTtcWalletActivity aboutttcwalletactivity) {
        super();
        activity = aboutttcwalletactivity;
    }
}
