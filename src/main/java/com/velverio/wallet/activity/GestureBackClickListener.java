/*
 * Sends clicks on GestureActivity's back image to the activity's onBackPressed.
 */
package com.velverio.wallet.activity;

import android.view.View;

class GestureBackClickListener implements View.OnClickListener {
    final GestureActivity gestureActivity;

    GestureBackClickListener(GestureActivity gestureActivity) {
        this.gestureActivity = gestureActivity;
    }

    @Override
    public void onClick(View view) {
        gestureActivity.onBackPressed();
    }
}
