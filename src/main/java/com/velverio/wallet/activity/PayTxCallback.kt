/*
 * Reacts to a payment transaction hash in three steps. It opens the bill detail screen for that
 * hash and launches the merchant app by package name, passing the payment payload. It then posts
 * FinishActivityRunnable to the pay activity's result handler, which closes the page after 2000
 * ms.
 */
package com.velverio.wallet.activity

import app.proto.Detail
import app.proto.LabeledRecord
import com.velverio.wallet.util.WalletHelper
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.PayWindow

/**
 * 支付交易回调
 */
class PayTxCallback(private val payment: Detail, val payActivity: PayActivity.PayResultHandler, labeledDetail: LabeledRecord.LabeledDetail?) : PayWindow.TxHashCallback {
    override fun onTxHash(txHash: String) {
        // 支付完成后：跳转到详情页，再返回商户应用，最后关闭当前页面
        val outer = payActivity.outer
        WalletHelper.openBillDetailActivity(outer.activity, txHash, -1)
        WalletUtils.launchAppByPackage(
            outer.activity,
            payment.payload,
            PayActivity.getMerchantPkName(outer)
        )
        // 延迟关闭当前Activity
        PayActivity.getResultHandler(outer).postDelayed(FinishActivityRunnable(this), 2000)
    }
}
