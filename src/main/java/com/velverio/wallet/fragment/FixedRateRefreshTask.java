package com.velverio.wallet.fragment;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes the AssetsFragment balances. Any exception stays inside run, so it never reaches the
 * caller.
 */
class FixedRateRefreshTask implements Runnable {
    final AssetsFragment fragment;

    FixedRateRefreshTask(AssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(("fixed rate refresh balance"))) {
                Intrinsics.areEqual("release", (Object) "release");
            }
            fragment.refreshBalances();
        } catch (Exception e) {
            CharSequence message = e.getMessage();
            if (message != null) {
                message.length();
            }
        }
    }
}
