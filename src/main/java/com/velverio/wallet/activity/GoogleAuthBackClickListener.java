/*
 * Sends clicks on the bound view to GoogleAuthSecretKeyActivity's onBackPressed.
 */
package com.velverio.wallet.activity;

import android.view.View;

class GoogleAuthBackClickListener implements View.OnClickListener{
    final GoogleAuthSecretKeyActivity googleAuthActivity;

    GoogleAuthBackClickListener(GoogleAuthSecretKeyActivity googleAuthActivity) {
        this.googleAuthActivity = googleAuthActivity;
    }

    @Override
    public void onClick(View view) {
        googleAuthActivity.onBackPressed();
    }
}
