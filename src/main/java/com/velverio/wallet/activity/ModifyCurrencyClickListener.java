/*
 * Sends debounced clicks on the bound view to SettingActivity.modifyCurrencyUnit. Only the
 * activity reference is kept.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ModifyCurrencyClickListener extends DebouncingOnClickListener {
    final SettingActivity settingActivity;

    ModifyCurrencyClickListener(SettingActivity_ViewBinding settingActivity_ViewBinding, SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        settingActivity.modifyCurrencyUnit();
    }
}
