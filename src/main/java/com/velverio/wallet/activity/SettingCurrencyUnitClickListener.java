package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on a currency row, passed on to SettingCurrencyUnitActivity.onClicked; the binding
 * argument is not kept.
 */
class SettingCurrencyUnitClickListener extends DebouncingOnClickListener {
  final SettingCurrencyUnitActivity activity;

  SettingCurrencyUnitClickListener(SettingCurrencyUnitActivity_ViewBinding target, SettingCurrencyUnitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.onClicked(args);
  }
}
