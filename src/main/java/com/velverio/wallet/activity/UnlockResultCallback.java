/*
 * Handles an authentication result on the unlock screen. Success clears the backstage timestamp,
 * sets result 15 and finishes, as a matching gesture does. Failure opens the password screen with
 * code 14.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

class UnlockResultCallback implements WalletUtils.AuthCallback {
    final UnlockActivity activity;

    UnlockResultCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public void onSuccess() {
        WalletPrefs.setBackstageTimestamp(0L);
        this.activity.setResult(15);
        this.activity.finish();
    }

    @Override
    public void onFailure() {
        WalletHelper.openSetPwdActivity(this.activity.activity, 14, null, null, 0);
    }
}
