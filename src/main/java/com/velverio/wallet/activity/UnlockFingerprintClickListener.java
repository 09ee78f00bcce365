/*
 * Forwards a tap on the unlock screen to the activity's startVerifyFingerprint. The debouncing
 * base class drops rapid repeat taps before doClick runs.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UnlockFingerprintClickListener extends DebouncingOnClickListener {
    final UnlockActivity activity;

    UnlockFingerprintClickListener(UnlockActivity_ViewBinding unlockActivity_ViewBinding, UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.startVerifyFingerprint();
    }
}
