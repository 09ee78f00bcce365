/*
 * Receives the outcome of the fingerprint check that SecurityCenterClickListener starts. On
 * success it stores login password type 2 and switches the lock on through the owning listener's
 * activity. On failure it only shows a long toast asking to try again later.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

class SecurityCenterFingerprintCallback implements WalletUtils.AuthCallback {
    final SecurityCenterClickListener owner;

    SecurityCenterFingerprintCallback(SecurityCenterClickListener securityCenterActivity_SecurityCenterClickListener) {
        this.owner = securityCenterActivity_SecurityCenterClickListener;
    }

    @Override
    public void onSuccess() {
        WalletPrefs.setLoginPwdType(2);
        this.owner.activity.enableLockSwitch();
    }

    @Override
    public void onFailure() {
        ToastUtil.showLongRes(R.string.finger_print_too_many_error_try_again_later);
    }
}
