/*
 * Click handler for TigrisActivity's to-be-claimed staking area. It shows one of two popups
 * anchored to staking_to_be_claimed_layout and registers the popup it shows through
 * TigrisActivity.setPopupWindow.
 */
package com.velverio.wallet.activity

import android.view.View
import android.widget.LinearLayout
import app.proto.ClaimRewardInfo
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletUtil

/**
 * The checked flag and the reward info are those at construction.
 */
internal class StakingClaimClickListener(@JvmField val activity: TigrisActivity,
                                         private val checkedState: Boolean,
                                         private val claimState: ClaimRewardInfo?): View.OnClickListener {
    override fun onClick(v: View?) {
        // When checkedState is true, a description popup with the to_be_claimed_0 text appears.
        // Otherwise the claim popup shows claimState, which may be null.
        if (checkedState) {
            WalletUtil.showDescriptionPopup(activity.mContext, activity.findViewById<LinearLayout>(R.id.staking_to_be_claimed_layout),
                    activity.getString(R.string.to_be_claimed_0)).apply { TigrisActivity.setPopupWindow(activity, this) }
        } else {
            WalletUtil.showClaimRewardPopup(activity.mContext, activity.findViewById<LinearLayout>(R.id.staking_to_be_claimed_layout),
                    claimState,
                    TigrisActivityClickListener(0, this), TigrisActivityClickListener(1, this)).apply {
                TigrisActivity.setPopupWindow(activity, this)
            }
        }
    }
}
