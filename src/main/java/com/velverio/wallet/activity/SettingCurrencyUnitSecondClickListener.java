package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the CNY row, passed on to SettingCurrencyUnitActivity.onClicked; the binding
 * argument is not kept.
 */
class SettingCurrencyUnitSecondClickListener extends DebouncingOnClickListener {
  final SettingCurrencyUnitActivity activity;

  SettingCurrencyUnitSecondClickListener(SettingCurrencyUnitActivity_ViewBinding target, SettingCurrencyUnitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.onClicked(args);
  }
}
