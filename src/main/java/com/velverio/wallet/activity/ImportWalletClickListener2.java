/*
 * Debounced click handler that hands the clicked view to ImportWalletActivity.onClick, where the
 * activity tells its buttons apart.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImportWalletClickListener2 extends DebouncingOnClickListener {
  final ImportWalletActivity activity;

  ImportWalletClickListener2(
      ImportWalletActivity_ViewBinding binding, ImportWalletActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
