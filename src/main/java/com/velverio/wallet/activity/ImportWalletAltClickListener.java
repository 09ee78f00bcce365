/*
 * Debounced click handler that passes the clicked view to ImportWalletActivity.onClick, so the
 * activity can branch on which view was tapped.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImportWalletAltClickListener extends DebouncingOnClickListener {
  final ImportWalletActivity activity;

  ImportWalletAltClickListener(
      ImportWalletActivity_ViewBinding binding, ImportWalletActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
