/*
 * Handles the password entered in TigrisActivity's transaction password window. It closes that
 * window, shows loading, derives a private key from the password and stores it on the activity. It
 * then sends the CDS contract call that claimMode selects and passes activity.handler to that
 * call.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.cache.ContractStore
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.WalletUtil
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.PasswordPopup
import java.math.BigInteger

internal class PasswordConfirmListener(private val activity: TigrisActivity): PasswordPopup.PasswordListener{
    override fun onPasswordEntered(password: String?) {
        TigrisActivity.getTransPwdWindow(activity).dismiss()
        activity.showLoading(true)
        WalletUtil.getPrvKey(password).apply {
            activity.privateKey = this
            // mode 0 withdraws the claimable TTC, mode 1 recalculates the collateral
            when (activity.claimMode) {
                0 -> {
                    if (activity.tigrisMainInfo != null) {
                        // The withdrawal is sent only when tigrisMainInfo is set and
                        // toBeClaimedTTC is at least 0.000001 in smallest units. A smaller amount,
                        // or a claimMode other than 0 or 1, sends no call.
                        if (activity.toBeClaimedTTC.compareTo(BigInteger(WalletUtils.toSmallestUnit("0.000001"))) >= 0) {
                            ContractCalls.withdrawTTC(WalletUtil.getTtcAddress(),
                                    activity.privateKey,
                                    ContractStore.getAddress("CDS"),
                                    activity.toBeClaimedTTC,
                                    activity.handler)
                        }
                    }
                }
                1 -> {
                    ContractCalls.reCalCollateral(WalletUtil.getTtcAddress(), activity.privateKey, ContractStore.getAddress("CDS"), activity.handler)
                }
            }
        }
    }
}
