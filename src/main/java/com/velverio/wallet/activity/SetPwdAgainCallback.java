/*
 * Forwards password-entry events to SetPwdAgainActivity. Each change stores the text and runs the
 * activity's setDone, and completion resets errorState to 0 and puts the title back as the hint.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.widget.PwdLayout;

class SetPwdAgainCallback extends PwdLayout.PwdCallback {
    final SetPwdAgainActivity activity;

    SetPwdAgainCallback(SetPwdAgainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPasswordChanged(String pwd) {
        activity.password = pwd;
        activity.setDone();
    }
    @Override
    public void onPasswordComplete() {
        activity.errorState = 0;
        activity.hintText = activity.title;
        activity.refreshHint();
    }
}
