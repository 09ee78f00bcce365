/*
 * Forwards a tap in the security center to the activity's gotoBackupPrivacyKeyActivity. The
 * debouncing base class drops rapid repeat taps before doClick runs, so a burst opens it once.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SecurityCenterPrivacyKeyListener extends DebouncingOnClickListener {
    final SecurityCenterActivity activity;

    SecurityCenterPrivacyKeyListener(SecurityCenterActivity_ViewBinding securityCenterActivity_ViewBinding, SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.gotoBackupPrivacyKeyActivity();
    }
}
