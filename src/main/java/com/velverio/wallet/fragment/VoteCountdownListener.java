/*
 * Countdown finish handler that compares VoteFragment's pending and displayed rewards. It shows
 * the gain as a "+" label and then starts the reward animation through message 4, but only when
 * the gain is large enough.
 */
package com.velverio.wallet.fragment;

import app.text.GeneralUtils;

import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.CountdownView;

import java.math.BigDecimal;

class VoteCountdownListener implements CountdownView.OnFinishListener {
    final VoteFragment fragment;

    VoteCountdownListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // If either reward is still unset, nothing is shown.
        if (fragment.pendingReward != null && fragment.displayedReward != null) {
            BigDecimal incr = fragment.pendingReward.subtract(fragment.displayedReward);
            // Example: pending 1.500001 and displayed 1.5 give 0.000001, which is shown; a gain of
            // 0.0000005, or any negative difference, is skipped.
            if (incr.compareTo(new BigDecimal("0.000001")) >= 0) {
                fragment.tvAnimReward.setText(GeneralUtils.newBuilderWith("+").append(WalletUtils.formatLargeNumber(incr)).toString());
                fragment.uiHandler.sendEmptyMessage(4);
            }
        }
    }
}
