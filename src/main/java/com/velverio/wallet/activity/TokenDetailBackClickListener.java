/*
 * Sends clicks on the bound view to TokenDetailActivity's onBackPressed.
 */
package com.velverio.wallet.activity;

import android.view.View;

class TokenDetailBackClickListener implements View.OnClickListener {
    final TokenDetailActivity tokenDetailActivity;

    TokenDetailBackClickListener(TokenDetailActivity tokenDetailActivity) {
        this.tokenDetailActivity = tokenDetailActivity;
    }

    @Override
    public void onClick(View view) {
        tokenDetailActivity.onBackPressed();
    }
}
