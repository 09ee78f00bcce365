/*
 * Passes a debounced tap on the community screen to the activity's deleteWallet, so rapid repeat
 * taps do not reach it.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityDeleteWalletListener extends DebouncingOnClickListener {
    final CommunityActivity activity;

    CommunityDeleteWalletListener(CommunityActivity_ViewBinding communityActivity_ViewBinding, CommunityActivity communityActivity) {
        this.activity = communityActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.deleteWallet();
    }
}
