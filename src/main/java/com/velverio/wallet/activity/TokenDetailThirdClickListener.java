package com.velverio.wallet.activity;

import android.view.View;

/**
 * "Deposits" entry of the record type menu: shows incoming records (type 1, the deposit type of
 * BillListAdapter).
 */
class TokenDetailThirdClickListener implements View.OnClickListener {
    final TokenDetailActivity activity;

    TokenDetailThirdClickListener(TokenDetailActivity tokenDetailActivity) {
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onClick(View view) {
        TokenDetailActivity.selectRecordType(this.activity, 1);
    }
}
