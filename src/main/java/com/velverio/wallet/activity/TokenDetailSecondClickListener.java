package com.velverio.wallet.activity;

import android.view.View;

/**
 * "Withdrawals" entry of the record type menu: shows outgoing records (type 1, the direction that
 * BillListAdapter shows with "-").
 */
class TokenDetailSecondClickListener implements View.OnClickListener {
    final TokenDetailActivity activity;

    TokenDetailSecondClickListener(TokenDetailActivity tokenDetailActivity) {
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onClick(View view) {
        TokenDetailActivity.selectRecordType(this.activity, 1);
    }
}
