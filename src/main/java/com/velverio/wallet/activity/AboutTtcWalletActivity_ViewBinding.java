/*
 * Binds the about screen's views to the activity's fields and attaches click listeners for its tap
 * handlers. Each lookup is required, so a layout missing any of these ids fails during binding
 * instead of leaving a null field. The version label and the logo are both described as calling
 * getBuildTime, so taps on either count toward the reveal.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleViewWithBack;

public class AboutTtcWalletActivity_ViewBinding implements Unbinder {
    @UiThread
    public AboutTtcWalletActivity_ViewBinding(AboutTtcWalletActivity activity, View view) {


        activity.settingTitle = Utils.findRequiredViewAsType(view, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);
        // The version label is fetched as a plain View first, so the same object can be cast to
        // TextView for the field and also given a listener.
        View view2 = Utils.findRequiredView(view, R.id.tv_version, "field 'tvVersion' and method 'getBuildTime'");
        activity.tvVersion = Utils.castView(view2, R.id.tv_version, "field 'tvVersion'", TextView.class);
        view2.setOnClickListener(new AboutBuildTimeClickListener(this, activity));
        activity.tvBuildtime = Utils.findRequiredViewAsType(view, R.id.tv_build_time, "field 'tvBuildtime'", TextView.class);
        // The customer-service item is handled like the version label: it is both a bound field
        // and a click target.
        View view3 = Utils.findRequiredView(view, R.id.item_cs, "field 'itemCS' and method 'gotoCsWeb'");
        activity.itemCS = Utils.castView(view3, R.id.item_cs, "field 'itemCS'", SettingItem.class);
        view3.setOnClickListener(new AboutCsWebListener(this, activity));

        Utils.findRequiredView(view, R.id.iv_logo, "method 'getBuildTime'").setOnClickListener(new AboutBuildTimeListener(this, activity));
        Utils.findRequiredView(view, R.id.item_terms_of_service, "method 'gotoTermsOfService'").setOnClickListener(new AboutTermsListener(this, activity));
        Utils.findRequiredView(view, R.id.item_privacy_policy, "method 'gotoPrivacyPolicy'").setOnClickListener(new AboutPrivacyListener(this, activity));
    }

    /**
     * Leaves the activity's view fields and click listeners in place; nothing is cleared here.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
