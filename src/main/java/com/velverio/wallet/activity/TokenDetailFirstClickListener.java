package com.velverio.wallet.activity;

import android.view.View;

/**
 * "Full" entry of the record type menu: shows every record (type 0).
 */
class TokenDetailFirstClickListener implements View.OnClickListener {
    final TokenDetailActivity activity;

    TokenDetailFirstClickListener(TokenDetailActivity tokenDetailActivity) {
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onClick(View view) {
        TokenDetailActivity.selectRecordType(this.activity, 0);
    }
}
