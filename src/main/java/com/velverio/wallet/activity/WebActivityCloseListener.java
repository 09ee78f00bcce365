/*
 * Click handler that closes the web activity at once with finish, without going through
 * onBackPressed as the back listener does.
 */
package com.velverio.wallet.activity;

import android.view.View;

class WebActivityCloseListener implements View.OnClickListener {
    final WebActivity webActivity;
    WebActivityCloseListener(WebActivity web) {
        super();
        webActivity = web;
    }

    @Override
    public void onClick(View view) {
        this.webActivity.finish();
    }
}
