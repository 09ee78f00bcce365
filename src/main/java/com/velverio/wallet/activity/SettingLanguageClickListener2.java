package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the Chinese row, passed on to SettingLanguageActivity.onClicked; the binding
 * argument is not kept.
 */
class SettingLanguageClickListener2 extends DebouncingOnClickListener {
  final SettingLanguageActivity activity;

  SettingLanguageClickListener2(SettingLanguageActivity_ViewBinding target, SettingLanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.onClicked(args);
  }
}
