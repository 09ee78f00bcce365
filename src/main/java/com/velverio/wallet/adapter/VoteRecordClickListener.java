package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.VoteRecord;

import com.velverio.wallet.util.WalletHelper;

class VoteRecordClickListener implements View.OnClickListener {

    final VoteRecordAdapter adapter;
    final VoteRecord record;

    VoteRecordClickListener(VoteRecordAdapter adapter, VoteRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // record.kind takes the slot DappPromotionClickListener fills with promotion.url. The
        // final argument is null here.
        WalletHelper.openWebActivity(adapter.context, record.kind, record.name, null);
    }
}
