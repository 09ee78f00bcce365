/*
 * Click handler that sends a tap to the web activity's onBackPressed, the same path the system
 * back key uses.
 */
package com.velverio.wallet.activity;

import android.view.View;

class WebActivityBackListener implements View.OnClickListener {
    final WebActivity webActivity;
    WebActivityBackListener(WebActivity web) {
        super();
        webActivity = web;
    }

    @Override
    public void onClick(View view) {
        this.webActivity.onBackPressed();
    }
}
