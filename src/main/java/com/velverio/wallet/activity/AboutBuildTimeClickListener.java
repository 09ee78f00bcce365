package com.velverio.wallet.activity;

import android.view.View;

import butterknife.a.b_2;

class AboutBuildTimeClickListener extends b_2 {
    final AboutTtcWalletActivity activity;

    @Override
    public void a(View view) {
        activity.getBuildTime();
    }

    /**
     * The view binding argument is not stored; only the activity is kept for the click.
     */
    AboutBuildTimeClickListener(AboutTtcWalletActivity_ViewBinding aboutttcwalletactivity_viewbinding, AboutTtcWalletActivity aboutttcwalletactivity) {
        super();
        activity = aboutttcwalletactivity;
    }
}
