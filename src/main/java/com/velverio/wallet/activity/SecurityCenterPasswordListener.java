/*
 * Forwards a tap in the security center to the activity's gotoModifyPasswordActivity. The
 * debouncing base class drops rapid repeat taps before doClick runs.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SecurityCenterPasswordListener extends DebouncingOnClickListener {
    final SecurityCenterActivity activity;

    SecurityCenterPasswordListener(SecurityCenterActivity_ViewBinding securityCenterActivity_ViewBinding, SecurityCenterActivity securityCenterActivity) {
        this.activity = securityCenterActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.gotoModifyPasswordActivity();
    }
}
