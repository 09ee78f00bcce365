package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.Record3;

import com.velverio.wallet.util.WalletHelper;

class VoteRecordClickListener implements View.OnClickListener {

    final VoteRecordAdapter adapter;
    final Record3 record;

    VoteRecordClickListener(VoteRecordAdapter adapter, Record3 record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // record.url takes the slot DappPromotionClickListener fills with promotion.url. The
        // final argument is null here.
        WalletHelper.openWebActivity(adapter.context, record.url, record.name, null);
    }
}
