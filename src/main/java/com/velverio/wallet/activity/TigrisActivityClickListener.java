/*
 * Serves two claim buttons, chosen by action. Both store the action (0 or 1) as the claim mode on
 * the activity of the StakingClaimClickListener held in target, then show that activity's
 * transaction-password window.
 */
package com.velverio.wallet.activity;

import android.view.View;

public final class TigrisActivityClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // For both actions target must be a StakingClaimClickListener, or the cast throws
                // ClassCastException.
                TigrisActivity.setClaimMode(((StakingClaimClickListener) this.target).activity, 0);
                TigrisActivity.getTransPwdWindow(((StakingClaimClickListener) this.target).activity).show();
                return;

            }
            case 1: {
                TigrisActivity.setClaimMode(((StakingClaimClickListener) this.target).activity, 1);
                TigrisActivity.getTransPwdWindow(((StakingClaimClickListener) this.target).activity).show();
                return;
            }
        }
        // Any other action value throws a NullPointerException, since throwing null does that in
        // Java.
        throw null;
    }

    public TigrisActivityClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
