/*
 * Handles two clicks on TigrisGuideActivity, chosen by action: 0 behaves as back, and 1 either
 * shows a toast or moves on to TigrisEntranceActivity. target must be the guide activity for both.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletPrefs;

public final class TigrisGuideClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ((TigrisGuideActivity) this.target).onBackPressed();
                return;
            }
            case 1: {
                // Tigris state 1 blocks entry: only the tigris_upgrade_content toast appears and
                // the guide stays open.
                if (WalletPrefs.getTigrisState() == 1)
                    ToastUtil.showLongRes(R.string.tigris_upgrade_content);
                else {
                    // The next screen is started from the guide's context before finish removes
                    // the guide from the back stack.
                    BaseActivity mContext = ((TigrisGuideActivity) this.target).activity;
                    TigrisEntranceActivity.start(mContext);
                    ((TigrisGuideActivity) this.target).finish();
                }
                return;
            }
        }
        // Any other action value throws a NullPointerException through throw null.
        throw null;
    }

    public TigrisGuideClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
