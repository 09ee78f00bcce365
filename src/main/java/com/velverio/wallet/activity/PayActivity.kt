/*
 * Handles an incoming payment request. The "pay_content" extra is parsed as a URL query string to
 * get an order id and a merchant package name. A non-empty order id triggers an order-detail
 * request, whose reply lands in PayResultHandler. Depending on the order status, that handler
 * opens a payment window, jumps to the bill detail screen, or reports an expired or invalid order
 * and closes. The companion exposes the handler and the merchant name to other classes in the
 * package.
 */
package com.velverio.wallet.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import app.proto.LabeledRecord
import com.velverio.wallet.R
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletHelper
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.widget.PayWindow

class PayActivity : BaseActivity() {

    /**
     * Stays empty when the extra or its key is absent; in that case no request is made and the
     * screen shows only its layout.
     */
    private var orderId = ""
    private var merchantPkName = ""
    private val resultHandler = PayResultHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        val payContent = intent.getStringExtra("pay_content")
        if (payContent != null) {
            // Prefixing a fixed scheme, host and path lets Uri parse the raw text as a query. For
            // example, "order_id=7&merchant_pk_name=a.b" yields order_id "7" and merchant_pk_name
            // "a.b". For a repeated key, getQueryParameter returns the first value.
            val urlString = "scheme://host/path?" + payContent
            val map = HashMap<String, String?>()
            val uri = Uri.parse(urlString)
            for (key in uri.queryParameterNames) {
                map[key] = uri.getQueryParameter(key)
            }
            // A missing key leaves its value empty.
            orderId = map["order_id"] ?: ""
            merchantPkName = map["merchant_pk_name"] ?: ""
            if (!TextUtils.isEmpty(orderId)) {
                WalletRequests.getOrderDetail(activity, orderId, resultHandler)
            }
        }
    }

    /**
     * Code 1038 carries the order detail and 1039 an error string shown as a toast. Other codes
     * are ignored.
     */
    inner class PayResultHandler : Handler() {
        val outer: PayActivity get() = this@PayActivity

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1038 -> {
                    val obj = msg.obj
                    if (obj is LabeledRecord.LabeledDetail) {
                        val labeledDetail = obj
                        val detail = labeledDetail.detail
                        if (detail != null) {
                            // Status 1 shows the payment window with the detail, then attaches a
                            // dismiss listener and a transaction callback to it. Statuses 2 and 3
                            // open the bill detail for the order number, with -1 as the last
                            // argument. Statuses 4 and 5 show a toast and close this screen. Any
                            // other status does nothing and leaves the activity open.
                            when (detail.status) {
                                1 -> {
                                    val payWindow = PayWindow(activity)
                                    payWindow.show(detail, 2)
                                    payWindow.setDismissListener(PayDoneListener(this, labeledDetail))
                                    payWindow.setCallback(PayTxCallback(detail, this, labeledDetail))
                                }
                                2, 3 -> WalletHelper.openBillDetailActivity(
                                    activity,
                                    detail.orderNo,
                                    -1
                                )
                                4 -> {
                                    ToastUtil.showShortRes(R.string.order_overdue)
                                    finish()
                                }
                                5 -> {
                                    ToastUtil.showShortRes(R.string.order_invalid)
                                    finish()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
                1039 -> {
                    val obj = msg.obj
                    if (obj is String) {
                        ToastUtil.showShortOrNull(obj)
                    }
                }
                else -> {
                }
            }
        }
    }

    companion object {

        /**
         * These let listeners in this package reach the private handler and merchant name.
         */
        fun getResultHandler(activity: PayActivity) = activity.resultHandler
        fun getMerchantPkName(activity: PayActivity) = activity.merchantPkName
    }
}
