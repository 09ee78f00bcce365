package com.velverio.wallet.activity;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.HintPopupWindow;

/**
 * Turns the record type arrow back down once the record type menu closes.
 */
class TokenDetailDismissListener implements HintPopupWindow.OnDismissListener {
    final TokenDetailActivity activity;

    TokenDetailDismissListener(TokenDetailActivity tokenDetailActivity) {
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.ivRecordTypeOption.setImageResource(R.drawable.bill_type_down_select);
    }
}
