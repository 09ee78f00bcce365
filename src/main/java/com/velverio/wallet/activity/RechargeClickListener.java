/*
 * Kind 0 copies the text of recharge_qrcode_eth_address, sets the copy button through
 * updateCopyButton with 1, and posts empty message 1 to the activity's result handler after 1000
 * ms. Kind 1 turns on loading and calls getRechargeState with that same handler, so both kinds
 * report to one handler.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 copies the ETH address and kind 1 asks whether the deposit has arrived. Target must be a
 * RechargeActivity, and other kinds throw a NullPointerException.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RechargeActivity rechargeActivity = (RechargeActivity) this.target;
                BaseActivity baseActivity = rechargeActivity.activity;
                TextView textView = rechargeActivity.findViewById(R.id.recharge_qrcode_eth_address);
                // Throws, naming recharge_qrcode_eth_address, if findViewById returned null, and
                // this happens before anything is copied.
                Intrinsics.checkExpressionValueIsNotNull(textView, "recharge_qrcode_eth_address");
                WalletUtils.copyToClipboard(baseActivity, textView.getText());
                RechargeActivity.updateCopyButton((RechargeActivity) this.target, 1);
                // sendEmptyMessageDelayed counts in milliseconds, so message 1 reaches the handler
                // about one second after the copy.
                RechargeActivity.getResultHandler((RechargeActivity) this.target).sendEmptyMessageDelayed(1, 1000);
                return;
            // Loading is turned on before the request starts, and nothing in this listener turns
            // it off again.
            case 1:
                ((RechargeActivity) this.target).showLoading(true);
                BaseActivity baseActivity2 = ((RechargeActivity) this.target).activity;
                // Throws, naming mContext, if the activity's context field is null, so no request
                // is sent without a context.
                Intrinsics.checkExpressionValueIsNotNull(baseActivity2, "mContext");
                WalletRequests.getRechargeState(baseActivity2, RechargeActivity.getResultHandler((RechargeActivity) this.target));
                return;
            default:
                throw null;
        }
    }

    public RechargeClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
