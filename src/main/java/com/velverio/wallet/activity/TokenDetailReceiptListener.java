/*
 * Debounced click handler that calls displayReceipt on the TokenDetailActivity given at
 * construction.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TokenDetailReceiptListener extends DebouncingOnClickListener {
  final TokenDetailActivity activity;

  TokenDetailReceiptListener(
      TokenDetailActivity_ViewBinding binding, TokenDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.displayReceipt();
  }
}
