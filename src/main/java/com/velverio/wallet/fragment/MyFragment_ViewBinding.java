/*
 * Wires MyFragment's layout. It looks up the title bar, recharge row, network selector and KYC row
 * by id into the fragment's fields. It attaches debouncing click listeners that call fragment
 * methods for recharge, dapps, security, settings, about and community.
 */
package com.velverio.wallet.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleView;

public class MyFragment_ViewBinding implements Unbinder {
    @UiThread
    public MyFragment_ViewBinding(MyFragment fragment, View view) {
        fragment.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field \'titleView\'", TitleView.class);
        // The recharge row is both stored in a field and given a click listener, so it is fetched
        // once untyped and then cast, and the cast fails if it is not a SettingItem.
        View view2 = Utils.findRequiredView(view, R.id.item_my_recharge, "field \'itemRecharge\' and method \'gotoMyRecharge\'");
        fragment.itemRecharge = Utils.castView(view2, R.id.item_my_recharge, "field \'itemRecharge\'", SettingItem.class);
        view2.setOnClickListener(new RechargeClickListener(this, fragment));
        fragment.vgSelectNetLayout = Utils.findRequiredViewAsType(view, R.id.item_select_net_layout, "field \'vgSelectNetLayout\'", ViewGroup.class);
        fragment.rgNet = Utils.findRequiredViewAsType(view, R.id.radio_group_net, "field \'rgNet\'", RadioGroup.class);
        // The two radio buttons are looked up but not stored; the lookup still throws if either is
        // missing from the layout.
        RadioButton radioButton = Utils.findRequiredViewAsType(view, R.id.radio_btn_mainnet, "field \'rbMainnet\'", RadioButton.class);
        RadioButton radioButton2 = Utils.findRequiredViewAsType(view, R.id.radio_btn_testnet, "field \'rbTestnet\'", RadioButton.class);
        fragment.itemKycVerify = Utils.findRequiredViewAsType(view, R.id.item_kyc_verify, "field \'itemKycVerify\'", SettingItem.class);
        // Each of these rows is looked up only to attach its click listener, which debounces taps
        // and calls the named fragment method.
        Utils.findRequiredView(view, R.id.item_my_dapps, "method \'gotoMyDapps\'").setOnClickListener(new DappsClickListener(this, fragment));
        Utils.findRequiredView(view, R.id.item_security_center, "method \'gotoSecurity\'").setOnClickListener(new SecurityClickListener(this, fragment));
        Utils.findRequiredView(view, R.id.item_setting_center, "method \'gotoSettings\'").setOnClickListener(new GotoSettingsClickListener(this, fragment));
        Utils.findRequiredView(view, R.id.item_about_ttcwallet, "method \'aboutTTCWallet\'").setOnClickListener(new AboutClickListener(this, fragment));
        Utils.findRequiredView(view, R.id.item_community, "method \'gotoCommunity\'").setOnClickListener(new GotoCommunityClickListener(this, fragment));
    }

    /**
     * Nothing is released, so the fragment keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
