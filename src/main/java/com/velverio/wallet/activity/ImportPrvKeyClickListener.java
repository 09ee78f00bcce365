/*
 * Debounced click handler that passes each accepted click to setDone on the ImportPrvKeyActivity
 * given at construction.
 */
package com.velverio.wallet.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ImportPrvKeyClickListener extends DebouncingOnClickListener {
  final ImportPrvKeyActivity activity;

  ImportPrvKeyClickListener(
      ImportPrvKeyActivity_ViewBinding binding, ImportPrvKeyActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.setDone();
  }
}
