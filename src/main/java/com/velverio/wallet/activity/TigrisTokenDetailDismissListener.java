/*
 * Once the hint popup is dismissed, resets the token detail screen's record type option icon to
 * the white-bordered down arrow.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.HintPopupWindow;

class TigrisTokenDetailDismissListener implements HintPopupWindow.OnDismissListener {
    final TigrisTokenDetailActivity activity;

    TigrisTokenDetailDismissListener(TigrisTokenDetailActivity tigrisTokenDetailActivity) {
        this.activity = tigrisTokenDetailActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.ivRecordTypeOption.setImageResource(R.mipmap.arrow_down_white_border);
    }
}
