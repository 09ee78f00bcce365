package com.velverio.wallet.activity

import android.view.View
import android.widget.LinearLayout
import app.proto.StakingReward
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletUtil
import kotlin.jvm.internal.Ref

/**
 * Ref holders are read at click time, so values set after construction are seen.
 */
internal class StakingClaimClickListener(val activity: TigrisActivity,
                                         private val checkedState: Ref.BooleanRef,
                                         private val claimState: Ref.ObjectRef<StakingReward.ClaimRewardInfo?>): View.OnClickListener {
    override fun onClick(v: View?) {
        // Checked shows only the description popup. Otherwise the claim popup gets listeners 0 and
        // 1 and claimState as it is, null included.
        if (checkedState.element) {
            WalletUtil.showDescriptionPopup(activity.mContext, activity.findViewById<LinearLayout>(R.id.staking_to_be_claimed_layout),
                    activity.getString(R.string.to_be_claimed_0)).apply { activity.setPopupWindow(this) }
        } else {
            WalletUtil.showClaimRewardPopup(activity.mContext, activity.findViewById<LinearLayout>(R.id.staking_to_be_claimed_layout),
                    claimState.element,
                    TigrisActivityClickListener(0, this), TigrisActivityClickListener(1, this)).apply {
                activity.setPopupWindow(this)
            }
        }
    }
}
