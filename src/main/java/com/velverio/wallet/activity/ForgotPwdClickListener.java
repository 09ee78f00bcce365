/*
 * Debounced click handler that passes a tap on to the password-setting activity's setForgotPwd;
 * the Butter Knife base class drops rapid repeat clicks before doClick runs.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgotPwdClickListener extends DebouncingOnClickListener {

    final SetPwdActivity setPwdActivity;

    ForgotPwdClickListener(SetPwdActivity_ViewBinding binding, SetPwdActivity setPwdActivity) {
        super();

        this.setPwdActivity = setPwdActivity;
    }

    @Override  // butterknife.internal.DebouncingOnClickListener
    public void doClick(View view) {
        this.setPwdActivity.setForgotPwd();
    }
}
