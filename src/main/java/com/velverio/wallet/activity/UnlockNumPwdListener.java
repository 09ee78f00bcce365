package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.util.WalletHelper;

import kotlin.jvm.internal.Intrinsics;

class UnlockNumPwdListener implements View.OnClickListener {
    final UnlockActivity activity;

    UnlockNumPwdListener(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public void onClick(View view) {
        // leftover of an inlined build-type check; its result is unused
        if ("unlock, use num pwd".length() != 0) {
            Intrinsics.areEqual("release", (Object) "release");
        }
        // Falls back to the password screen with request code 14, the same as a failed unlock.
        WalletHelper.openSetPwdActivity(this.activity.activity, 14, null, null, 0);
    }
}
