/*
 * ButterKnife binding for PwdLayout. Its constructor looks up the six box views and gives each its
 * own PwdKeyboardClickListener, which holds this binding and the layout. unbind does nothing,
 * since the binding stores no fields.
 */
package com.velverio.wallet.widget;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class PwdLayout_ViewBinding implements Unbinder {
    @UiThread
    public PwdLayout_ViewBinding(PwdLayout paramPwdLayout, View paramView) {
        // findRequiredView throws IllegalStateException, with a message built from the ID and the
        // description string, when an ID is absent from the inflated view.
        Utils.findRequiredView(paramView, R.id.pwd_layout_1, "method 'displaySoftKeyboard'").setOnClickListener(new PwdKeyboardClickListener(this, paramPwdLayout));
        Utils.findRequiredView(paramView, R.id.pwd_layout_2, "method 'displaySoftKeyboard'").setOnClickListener(new PwdKeyboardClickListener(this, paramPwdLayout));
        Utils.findRequiredView(paramView, R.id.pwd_layout_3, "method 'displaySoftKeyboard'").setOnClickListener(new PwdKeyboardClickListener(this, paramPwdLayout));
        Utils.findRequiredView(paramView, R.id.pwd_layout_4, "method 'displaySoftKeyboard'").setOnClickListener(new PwdKeyboardClickListener(this, paramPwdLayout));
        Utils.findRequiredView(paramView, R.id.pwd_layout_5, "method 'displaySoftKeyboard'").setOnClickListener(new PwdKeyboardClickListener(this, paramPwdLayout));
        Utils.findRequiredView(paramView, R.id.pwd_layout_6, "method 'displaySoftKeyboard'").setOnClickListener(new PwdKeyboardClickListener(this, paramPwdLayout));
    }

    public void unbind() {
    }
}
