package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click passed on to onClicked; quick repeat taps are dropped.
 */
class SettingLanguageClickListener3 extends DebouncingOnClickListener {
  final SettingLanguageActivity activity;

  SettingLanguageClickListener3(
      SettingLanguageActivity_ViewBinding binding, SettingLanguageActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClicked(view);
  }
}
