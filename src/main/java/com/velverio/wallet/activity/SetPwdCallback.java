/*
 * Relays password-entry events to SetPwdActivity. Each change stores the text and reruns setDone.
 * Completion clears errorState and copies hint into hintText before refreshing the shown hint.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.widget.PwdLayout;

class SetPwdCallback extends PwdLayout.PwdCallback {
    final SetPwdActivity activity;

    SetPwdCallback(SetPwdActivity setPwdActivity) {
        this.activity = setPwdActivity;
    }

    @Override
    public void onPasswordChanged(String str) {
        this.activity.password = str;
        this.activity.setDone();
    }

    @Override
    public void onPasswordComplete() {
        this.activity.errorState = 0;
        this.activity.hintText = this.activity.hint;
        this.activity.refreshHint();
    }
}
