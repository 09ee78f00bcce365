/*
 * Butter Knife debounced click handler that forwards each accepted click, with its view, to
 * SettingLanguageActivity.onClicked; the constructor does not keep the binding argument.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingLanguageClickListener extends DebouncingOnClickListener {
  final SettingLanguageActivity activity;

  SettingLanguageClickListener(SettingLanguageActivity_ViewBinding target, SettingLanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.onClicked(args);
  }
}
