/*
 * Runs after the transaction password is entered. It closes the password popup, shows loading, and
 * derives the private key from the password, storing it on the activity. It then starts one
 * contract call chosen by operateType and tokenSymbol. Every call is given the activity's handler,
 * so results come back to it as messages. Types 0, 4 and 6 deposit TTC, or query the CLAY
 * allowance. Type 1 withdraws TTC or CLAY, types 2 and 5 generate a fiat token, and type 3 checks
 * the service fee first.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.cache.ContractStore
import com.velverio.wallet.cache.TokenDao
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.WalletUtil
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.PasswordPopup
import java.math.BigDecimal
import java.math.BigInteger

/**
 * 密码确认后的发送监听器
 */
class SendConfirmListener(private val activity: TigrisActionActivity) : PasswordPopup.PasswordListener {
    override fun onPasswordEntered(password: String?) {
        activity.transPwdWindow.dismiss()
        activity.showLoading(true)

        // 由密码获取私钥
        val prvKey = WalletUtil.getPrvKey(password)
        // privateKey is set from the derived key before any contract call below reads it.
        TigrisActionActivity.setPrivateKey(activity, prvKey)

        // The BigInteger constructor throws NumberFormatException if the converted amount string
        // is not a plain integer.
        val amountBig = BigInteger(WalletUtils.toSmallestUnit(activity.amount))
        val handler = activity.handler

        when (activity.operateType) {
            0, 4, 6 -> {
                if (activity.tokenSymbol == "TTC") {
                    // 调用CDS收TTC
                    ContractCalls.depositTTCCollateral(
                        WalletUtil.getTtcAddress(),
                        activity.privateKey,
                        ContractStore.getAddress("CDS"),
                        amountBig,
                        handler
                    )
                } else if (activity.tokenSymbol == "CLAY") {
                    // This branch makes no deposit call; it only queries the CLAY allowance
                    // granted to the CDS address, and the answer goes to the handler.
                    val address = ContractStore.getAddress("CDS")
                    val tokenAddress = TokenDao.getBySymbol("CLAY").tokenAddress
                    // 调用CLAY的授权函数allowance
                    ContractCalls.getAllowance(WalletUtil.getTtcAddress(), tokenAddress, address, handler)
                }
            }
            1 -> {
                if (activity.tokenSymbol == "TTC") {
                    // 调用CDS取TTC
                    ContractCalls.withdrawTTC(
                        WalletUtil.getTtcAddress(),
                        activity.privateKey,
                        ContractStore.getAddress("CDS"),
                        amountBig,
                        handler
                    )
                } else if (activity.tokenSymbol == "CLAY") {
                    // 调用CDS取CLAY
                    ContractCalls.withdrawCLAY(
                        WalletUtil.getTtcAddress(),
                        activity.privateKey,
                        ContractStore.getAddress("CDS"),
                        amountBig,
                        handler
                    )
                }
            }
            2, 5 -> {
                // 使用相应法币代币发行相应法币
                val ethToken: Int
                // Maps the symbol to the numeric token code that generateCFIAT takes: CCNY gives
                // 2, CKRW gives 3, and any other symbol, such as CUSD, gives 1.
                if (activity.tokenSymbol == "CCNY") {
                    ethToken = 2
                } else if (activity.tokenSymbol == "CKRW") {
                    ethToken = 3
                } else {
                    ethToken = 1
                }
                ContractCalls.generateCFIAT(
                    WalletUtil.getTtcAddress(),
                    activity.privateKey,
                    ContractStore.getAddress("CDS"),
                    ethToken,
                    amountBig,
                    handler
                )
            }
            3 -> {
                // compareTo treats a fee of 0.00 as zero. Any positive fee starts a CLAY allowance
                // query; otherwise message 16 is sent to the handler at once.
                if (TigrisActionActivity.getServiceFee(activity).compareTo(BigDecimal.ZERO) > 0) {
                    // 有未支付服务费，先授权CLAY
                    ContractCalls.getAllowance(
                        WalletUtil.getTtcAddress(),
                        TokenDao.getBySymbol("CLAY").tokenAddress,
                        ContractStore.getAddress("CDS"),
                        handler
                    )
                } else {
                    // 无服务费时直接通知处理器进入下一步
                    handler.sendEmptyMessageDelayed(16, 0)
                }
            }
            else -> { }
        }
    }
}
