/*
 * Handles clicks on three Tigris actions. kinds 0 and 1 first check the claim record's claimLocked
 * flag, and while it is set they show a popup instead of opening a screen. Otherwise all three
 * kinds start TigrisActionActivity for a result, passing the three pending-claim amounts read from
 * claimData at click time. kinds 0 and 1 pass 2 and differ only in the last argument, 3 versus 0.
 * kind 2 skips the lock check and passes 3 with a last argument of 0.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.ImageView;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletPrefs;

import app.proto.ClaimRewardInfo;

/**
 * One listener for three Tigris buttons, chosen by kind. activity must be a TigrisActivity and
 * claimData a ClaimRewardInfo, or the casts throw ClassCastException.
 */
public final class TigrisClickListener implements View.OnClickListener {

    /**
     * A TigrisActivity typed as Object. The screen is started from that activity's own activity
     * field, not from the TigrisActivity itself.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // While claimLocked, a popup anchored to the back icon is shown and no screen
                // starts.
                if (((ClaimRewardInfo) claimData).claimLocked) {
                    TigrisActivity mTigrisActivity = (TigrisActivity) activity;
                    WalletPrefs.showSpecialPopup(mTigrisActivity.activity, (ImageView) mTigrisActivity.findViewById(R.id.my_back_layout_back_iv));
                    return;
                }
                BaseActivity mContext = ((TigrisActivity) activity).activity;
                String mToBeClaimedTTCFromTTC = ((ClaimRewardInfo) claimData).toBeClaimedTTCFromTTC;
                String mToBeClaimedTTCFromCLAY = ((ClaimRewardInfo) claimData).toBeClaimedTTCFromCLAY;
                String mToBeClaimedCLAYFromCLAY = ((ClaimRewardInfo) claimData).toBeClaimedCLAYFromCLAY;
                TigrisActionActivity.startForResult(mContext, 2, "", mToBeClaimedTTCFromTTC, mToBeClaimedTTCFromCLAY, mToBeClaimedCLAYFromCLAY, 3);
                return;
            }
            case 1: {
                // Same lock check as kind 0, so a locked claim blocks this action too.
                if (((ClaimRewardInfo) claimData).claimLocked) {
                    TigrisActivity mTigrisActivity = (TigrisActivity) activity;
                    WalletPrefs.showSpecialPopup(mTigrisActivity.activity, (ImageView) mTigrisActivity.findViewById(R.id.my_back_layout_back_iv));
                    return;
                }
                BaseActivity mContext = ((TigrisActivity) activity).activity;
                String mToBeClaimedTTCFromTTC = ((ClaimRewardInfo) claimData).toBeClaimedTTCFromTTC;
                String mToBeClaimedTTCFromCLAY = ((ClaimRewardInfo) claimData).toBeClaimedTTCFromCLAY;
                String mToBeClaimedCLAYFromCLAY = ((ClaimRewardInfo) claimData).toBeClaimedCLAYFromCLAY;
                TigrisActionActivity.startForResult(mContext, 2, "", mToBeClaimedTTCFromTTC, mToBeClaimedTTCFromCLAY, mToBeClaimedCLAYFromCLAY, 0);
                return;
            }
            case 2: {
                // kind 2 has no claimLocked check and starts the action screen even while the
                // claim is locked.
                BaseActivity mContext = ((TigrisActivity) activity).activity;
                String mToBeClaimedTTCFromTTC = ((ClaimRewardInfo) claimData).toBeClaimedTTCFromTTC;
                String mToBeClaimedTTCFromCLAY = ((ClaimRewardInfo) claimData).toBeClaimedTTCFromCLAY;
                String mToBeClaimedCLAYFromCLAY = ((ClaimRewardInfo) claimData).toBeClaimedCLAYFromCLAY;
                TigrisActionActivity.startForResult(mContext, 3, "", mToBeClaimedTTCFromTTC, mToBeClaimedTTCFromCLAY, mToBeClaimedCLAYFromCLAY, 0);
                return;
            }
            default:
                // Throwing null raises a NullPointerException for any kind outside 0–2.
                throw null;
        }
    }

    /**
     * All three fields are final and set only here. The claim amounts are still read at each
     * click, not when the listener is built.
     */
    public TigrisClickListener(int kind, Object activity, Object claimData) {
        this.kind = kind;
        this.activity = activity;
        this.claimData = claimData;
    }

    public final int kind;

    public final Object claimData;
}
