/*
 * Sends the unlock screen to the password screen with code 14, the same code its gesture and
 * authentication callbacks use after a failure.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.util.WalletHelper;

class UnlockNumPwdListener implements View.OnClickListener {
    final UnlockActivity activity;

    UnlockNumPwdListener(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public void onClick(View view) {
        WalletHelper.openSetPwdActivity(this.activity.activity, 14, null, null, 0);
    }
}
