/*
 * Wires SettingActivity's views from the inflated layout. Each view is looked up by id, cast to
 * its expected type, stored in the target's field, and given a listener built with this binding
 * and the target. ButterKnife's required lookups throw when an id is absent, and the description
 * strings appear in that error. unbind does nothing, so the target keeps its view references.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SettingActivity_ViewBinding implements Unbinder {
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);

        View view = Utils.findRequiredView(source, R.id.item_modify_currency_unit, "field 'itemModifyCurrencyUnit' and method 'modifyCurrencyUnit'");
        target.itemModifyCurrencyUnit = Utils.castView(view, R.id.item_modify_currency_unit, "field 'itemModifyCurrencyUnit'", SettingItem.class);
        view.setOnClickListener(new ModifyCurrencyClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.item_switch_language, "field 'itemSwitchLanguage' and method 'switchLanguage'");
        target.itemSwitchLanguage = Utils.castView(view, R.id.item_switch_language, "field 'itemSwitchLanguage'", SettingItem.class);
        view.setOnClickListener(new SwitchLanguageClickListener(this, target));

        // The delete button is cast only to check its type. It is kept in a local, so
        // SettingActivity holds no field for it.
        view = Utils.findRequiredView(source, R.id.bt_delete_wallet, "field 'btDeleteWallet' and method 'deleteWallet'");
        Button btDeleteWallet = Utils.castView(view, R.id.bt_delete_wallet, "field 'btDeleteWallet'", Button.class);
        view.setOnClickListener(new DeleteWalletClickListener(this, target));

        // The share and feedback rows get click listeners only, with no field on the target.
        Utils.findRequiredView(source, R.id.item_share_ttc, "method 'gotoShare'").setOnClickListener(new ShareClickListener(this, target));

        Utils.findRequiredView(source, R.id.item_setting_feedback, "method 'gotoFeedback'").setOnClickListener(new FeedbackClickListener(this, target));
    }

    @Override
    public void unbind() {
    }
}
