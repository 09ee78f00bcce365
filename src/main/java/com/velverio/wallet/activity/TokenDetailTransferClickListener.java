/*
 * Butter Knife debounced click handler that calls TokenDetailActivity.gotoTransfer on each
 * accepted click; the constructor does not keep the binding argument.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TokenDetailTransferClickListener extends DebouncingOnClickListener {
  final TokenDetailActivity activity;

  TokenDetailTransferClickListener(TokenDetailActivity_ViewBinding target, TokenDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View args) {
    activity.gotoTransfer();
  }
}
