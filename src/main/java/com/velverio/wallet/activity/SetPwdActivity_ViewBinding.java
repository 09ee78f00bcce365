/*
 * Finds the password screen's title, description, hint label and PIN layout by id, assigns them to
 * the target's fields, and attaches a click listener to the forgot-password text. The
 * required-view helpers throw if an id is absent or its view has the wrong type.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.PwdLayout;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

public class SetPwdActivity_ViewBinding implements Unbinder {

    @UiThread
    public SetPwdActivity_ViewBinding(SetPwdActivity target, View source) {

        target.titleViewWithBack = Utils.findRequiredViewAsType(source, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBackSimple.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.set_pwd_des, "field 'tvDes'", TextView.class);
        target.tvPwdName = Utils.findRequiredViewAsType(source, R.id.set_pwd_name, "field 'tvPwdName'", TextView.class);
        target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.set_pwd_input_layout, "field 'pwdLayout'", PwdLayout.class);
        // Looked up once, then cast into the field, and the same view gets the listener.
        View setForgotPwd = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPwd' and method 'setForgotPwd'");
        target.tvForgotPwd = Utils.castView(setForgotPwd, R.id.tv_forgot_password, "field 'tvForgotPwd'", TextView.class);
        setForgotPwd.setOnClickListener(new ForgotPwdClickListener(this, target));
    }

    public void unbind() {
    }
}
