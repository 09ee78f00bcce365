/*
 * Passes a debounced tap on the community screen to the activity's switchLanguage, so rapid repeat
 * taps do not reach it.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommunityLanguageListener extends DebouncingOnClickListener {
    final CommunityActivity activity;

    CommunityLanguageListener(CommunityActivity_ViewBinding communityActivity_ViewBinding, CommunityActivity communityActivity) {
        this.activity = communityActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.switchLanguage();
    }
}
