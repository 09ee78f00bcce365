/*
 * Handles a click on the CLAY option and, for some operation types, switches to CLAY only when the
 * activity's pledge info passes a check. For operateType 4 or 6, the raw collateralAmount must be
 * above zero. For type 0, the value from toDecimalAmount must be at least 1. If the check fails, a
 * reminder dialog is shown instead. Passing the check sets CLAY, updates limits, refreshes the UI
 * and starts polling; any other type switches without a check. The popup is dismissed in every
 * path.
 */
package com.velverio.wallet.activity

import android.view.View
import com.velverio.wallet.R
import com.velverio.wallet.util.WalletUtil
import com.velverio.wallet.util.WalletUtils
import java.math.BigDecimal

/**
 * TTC操作时点击CLAY：检查质押后切换
 */
class ClaySendClickListener(private val activity: TigrisActionActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.operateType == 4 || activity.operateType == 6) {
            val info = activity.pledgeInfo
            // With no pledge info loaded, nothing switches, but the popup is still dismissed
            // below.
            if (info != null) {
                // The BigDecimal constructor throws NumberFormatException if collateralAmount is
                // not a numeric string.
                val pledged = BigDecimal(info.collateralAmount)
                if (pledged <= BigDecimal.ZERO) {
                    WalletUtil.showTigrisConfirmDialog(
                        activity.activity,
                        activity.getString(R.string.clay_deposit_reminder_title),
                        activity.getString(R.string.clay_deposit_reminder_content)
                    )
                } else {
                    TigrisActionActivity.setTokenSymbol(activity, "CLAY")
                    TigrisActionActivity.updateLimits(activity)
                    TigrisActionActivity.refreshTokenUi(activity)
                    activity.startPolling()
                }
            }
        } else if (activity.operateType == 0) {
            val info = activity.pledgeInfo
            if (info != null) {
                val ttcPledged = WalletUtils.toDecimalAmount(info.collateralAmount)
                // compareTo ignores scale, so 0.5 gives -1 and shows the dialog, while 1 or 1.00
                // passes.
                if (ttcPledged.compareTo(BigDecimal.ONE) < 0) {
                    WalletUtil.showTigrisConfirmDialog(
                        activity.activity,
                        activity.getString(R.string.clay_deposit_reminder_title),
                        activity.getString(R.string.deposit_clay_need_1_ttc)
                    )
                } else {
                    TigrisActionActivity.setTokenSymbol(activity, "CLAY")
                    TigrisActionActivity.updateLimits(activity)
                    TigrisActionActivity.refreshTokenUi(activity)
                    activity.startPolling()
                }
            }
        } else {
            TigrisActionActivity.setTokenSymbol(activity, "CLAY")
            TigrisActionActivity.updateLimits(activity)
            TigrisActionActivity.refreshTokenUi(activity)
            activity.startPolling()
        }
        if (activity.tokenSelectPopup != null) {
            activity.tokenSelectPopup!!.dismiss()
        }
    }
}
