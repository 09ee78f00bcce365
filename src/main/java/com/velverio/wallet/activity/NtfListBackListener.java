/*
 * Click listener that routes a tap on the notification list's back control to the activity's back
 * handling.
 */
package com.velverio.wallet.activity;

import android.view.View;

class NtfListBackListener implements View.OnClickListener {
  final NtfListActivity activity;

  NtfListBackListener(NtfListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }
}
