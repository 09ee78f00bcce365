/*
 * Fills CommunityActivity.settingTitle and puts a click listener on each of the three community
 * items. The ttc item is paired with modifyCurrencyUnit, the acn item with switchLanguage and the
 * tigris item with deleteWallet.
 */
package com.velverio.wallet.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.TitleViewWithBack;

public class CommunityActivity_ViewBinding implements Unbinder {
    @UiThread
    public CommunityActivity_ViewBinding(CommunityActivity communityActivity, View view) {
        // If a required view is missing from the layout, the lookup throws, and the quoted
        // description names the field or method in the error.
        communityActivity.settingTitle = Utils.findRequiredViewAsType(view, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);
        Utils.findRequiredView(view, R.id.item_ttc_community, "method 'modifyCurrencyUnit'").setOnClickListener(new CommunityCurrencyListener(this, communityActivity));
        Utils.findRequiredView(view, R.id.item_acn_community, "method 'switchLanguage'").setOnClickListener(new CommunityLanguageListener(this, communityActivity));
        Utils.findRequiredView(view, R.id.item_tigris_community, "method 'deleteWallet'").setOnClickListener(new CommunityDeleteWalletListener(this, communityActivity));
    }

    @Override
    public void unbind() {
    }
}
