/*
 * Runs one of six click actions on a TgeActivity, chosen by kind. 0 clears the TTC count input, 1
 * opens the transaction password window when both inputs are valid, 2 hides the keyboard, 3 goes
 * back, 4 opens ApiUrls.getDocumentUrl(8) in a web activity and 5 clears the CLAY count input.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletUtils;

public final class TgeClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((TgeActivity) this.target).getTtcCountInput().setText("");
                return;
            case 1:
                // getClayInputValid and getTtcInputValid must both be true. If either is false the
                // click is ignored and no message is shown.
                if (((TgeActivity) this.target).getClayInputValid() && ((TgeActivity) this.target).getTtcInputValid()) {
                    ((TgeActivity) this.target).getTransPwdWindow().show();
                    return;
                }
                return;
            case 2:
                WalletUtils.hideKeyboard(((TgeActivity) this.target).activity);
                return;
            case 3:
                ((TgeActivity) this.target).onBackPressed();
                return;
            case 4:
                BaseActivity baseActivity = ((TgeActivity) this.target).activity;
                // Two empty strings are passed as the last two arguments to openWebActivity.
                WalletHelper.openWebActivity(baseActivity, ApiUrls.getDocumentUrl(8), "", "");
                return;
            case 5:
                ((TgeActivity) this.target).getClayCountInput().setText("");
                return;
            // Kinds outside 0 to 5 throw a NullPointerException.
            default:
                throw null;
        }
    }

    public TgeClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
