/*
 * Finds the confirmation screen's title, description, hint label and PIN layout by id and stores
 * them in the target's fields; no click listeners are attached. Each lookup throws if its id is
 * absent or its view has the wrong type.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.PwdLayout;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SetPwdAgainActivity_ViewBinding implements Unbinder {

    @UiThread
    public SetPwdAgainActivity_ViewBinding(SetPwdAgainActivity target, View source) {

        target.titleViewWithBack = Utils.findRequiredViewAsType(source, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBack.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.set_pwd_des, "field 'tvDes'", TextView.class);
        target.tvPwdName = Utils.findRequiredViewAsType(source, R.id.set_pwd_name, "field 'tvPwdName'", TextView.class);
        target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.set_pwd_input_layout, "field 'pwdLayout'", PwdLayout.class);
    }

    public void unbind() {

    }
}
