package com.velverio.wallet.activity;

import android.view.View;

/**
 * "Deposits" entry of the record type menu: shows incoming records (type 2, the direction that
 * BillListAdapter shows with "+").
 */
class TokenDetailThirdClickListener implements View.OnClickListener {
    final TokenDetailActivity activity;

    TokenDetailThirdClickListener(TokenDetailActivity tokenDetailActivity) {
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onClick(View view) {
        TokenDetailActivity.selectRecordType(this.activity, 2);
    }
}
