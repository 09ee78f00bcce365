package com.velverio.wallet.fragment;

import android.view.View;

import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletPrefs;

class SecretTapListener implements View.OnClickListener {
    final MyFragment fragment;

    SecretTapListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // hidden switch: the 10th tap turns internal mode on, the 20th turns it off
        fragment.titleTapCount++;
        // Only the exact counts 10 and 20 act. titleTapCount keeps rising here and is never reset, so
        // taps past 20 do nothing.
        if (fragment.titleTapCount == 10) {
            WalletPrefs.setInternal(true);
            ToastUtil.showShortOrNull("Yes, it's me");
        }
        if (fragment.titleTapCount == 20) {
            WalletPrefs.setInternal(false);
            ToastUtil.showShortOrNull("Never say die");
        }
    }
}
