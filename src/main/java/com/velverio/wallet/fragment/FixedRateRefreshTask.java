package com.velverio.wallet.fragment;

import android.text.TextUtils;

import kotlin.c.a.d_2;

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
                d_2.a("release", (Object) "release");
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
