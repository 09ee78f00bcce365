package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the VND row, passed on to SettingCurrencyUnitActivity.onClicked; the binding
 * argument is not kept.
 */
class SettingCurrencyUnitFourthClickListener extends DebouncingOnClickListener {
  final SettingCurrencyUnitActivity activity;

  SettingCurrencyUnitFourthClickListener(SettingCurrencyUnitActivity_ViewBinding target, SettingCurrencyUnitActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.onClicked(args);
  }
}
