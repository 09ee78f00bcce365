/*
 * Forwards a tap in the security center to the activity's gotoBackupMnemonicActivity. The
 * debouncing base class drops rapid repeat taps first.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SecurityCenterBackupGotoListener extends DebouncingOnClickListener {
    final SecurityCenterActivity activity;

    SecurityCenterBackupGotoListener(SecurityCenterActivity_ViewBinding securityCenterActivity_ViewBinding, SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.gotoBackupMnemonicActivity();
    }
}
