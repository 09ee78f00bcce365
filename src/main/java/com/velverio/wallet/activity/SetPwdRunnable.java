/*
 * Decrypts the private key with the password the activity holds, stores the result on the
 * activity, and then signals its handler with message 11.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.util.WalletPrefs;

class SetPwdRunnable implements Runnable {
    final SetPwdActivity activity;

    SetPwdRunnable(SetPwdActivity setPwdActivity) {
        this.activity = setPwdActivity;
    }

    @Override
    public void run() {
        this.activity.privateKey = WalletPrefs.decryptPrivateKey(this.activity.password);
        this.activity.handler.sendEmptyMessage(11);
    }
}
