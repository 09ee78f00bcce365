/*
 * Opens the bill detail screen when a bill row is tapped, passing the tapped view's context and
 * the bill's p value.
 */
package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.BillItem;

import com.velverio.wallet.util.WalletHelper;

class BillClickListener implements View.OnClickListener {

    final BillItem bill;

    BillClickListener(BillListAdapter adapter, BillItem bill) {
        this.bill = bill;
    }

    @Override
    public void onClick(View v) {
        WalletHelper.openBillDetailActivity(v.getContext(), "", bill.p);
    }
}
