package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the USD row, passed on to SettingCurrencyUnitActivity.onClicked; the binding
 * argument is not kept.
 */
class SettingCurrencyUnitFirstClickListener extends DebouncingOnClickListener {
  final SettingCurrencyUnitActivity activity;

  SettingCurrencyUnitFirstClickListener(SettingCurrencyUnitActivity_ViewBinding target, SettingCurrencyUnitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.onClicked(args);
  }
}
