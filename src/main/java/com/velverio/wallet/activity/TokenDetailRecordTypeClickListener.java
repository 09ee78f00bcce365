/*
 * Butter Knife debounced click handler that calls TokenDetailActivity.showRecordTypeOption on each
 * accepted click; the constructor does not keep the binding argument.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TokenDetailRecordTypeClickListener extends DebouncingOnClickListener {
  final TokenDetailActivity activity;

  TokenDetailRecordTypeClickListener(TokenDetailActivity_ViewBinding target, TokenDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.showRecordTypeOption();
  }
}
