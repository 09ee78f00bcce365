/*
 * Shows the details of one transaction, fetched by its hash. onCreate sends the status request
 * with DetailHandler; a reply with code 1088 stores its payload in bill and calls bindBill, and a
 * 1089 reply holding a String is shown as a toast. bindBill sets the action label from the type,
 * fills the amount rows, colours the state, and then appends title/content rows to
 * container_layout through addInfoRow. The rows come in a fixed order: risk assets, service fee,
 * transaction number, gas fee, and then either the time row or, for type 2, the withdraw timeline.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.cache.TokenPriceDao
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.Utils
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import app.proto.Chunk
import app.proto.Container
import java.math.BigDecimal

class TigrisBillDetailActivity : BaseActivity() {
    /**
     * bill stays null until a 1088 reply arrives; while it is null, bindBill does nothing.
     */
    private var bill: Chunk? = null
    /**
     * DetailHandler is an inner class so it can write bill and call bindBill; the no-argument
     * Handler constructor binds to the looper of the constructing thread.
     */
    private val handler =DetailHandler()

    companion object {
        @JvmStatic
        fun start(context: Context, txHash: String) {
            val intent = Intent(context, TigrisBillDetailActivity::class.java)
            intent.putExtra("tx_hash", txHash)
            context.startActivity(intent)
        }
    }

    /**
     * 1088 with a Container.Holder binds its payload; 1089 with a String shows it as a toast;
     * anything else is ignored.
     */
    inner class DetailHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1088 -> {
                    if (msg.obj is Container.Holder) {
                        val h = msg.obj as Container.Holder
                        bill = h.payload
                        bindBill()
                    }
                }
                1089 -> {
                    val error = msg.obj
                    if (error is String) {
                        ToastUtil.showShortOrNull(error)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris_bill_details)
        WalletPrefs.setStatusBarColor(mContext, ContextCompat.getColor(mContext, R.color.tigris_blue2))

        val hash = intent.getStringExtra("tx_hash")
        // When the extra is missing or empty, no request is sent and the screen keeps its layout
        // defaults.
        if (!hash.isNullOrEmpty()) {
            WalletRequests.getTxStatus(mContext, hash, handler)
        }

        //back layout
        findViewById<TextView>(R.id.my_back_layout_middle_tv).text = getString(R.string.transaction_detail)
        findViewById<ImageView>(R.id.my_back_layout_back_iv).setOnClickListener(TigrisBillDetailBackListener(this))

    }


    private fun bindBill() {
        bill?.let {
            // Type codes 1 to 6 each pick a label; any other value shows bill_type_unknown.
            when (it.type) {
                1 -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.tigris_staking)
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.withdraw)
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.interest)
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.borrow)
                }
                5 -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.repay)
                }
                6 -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.debt_liquidation)
                }
                else -> {
                    findViewById<TextView>(R.id.tv_action).setText(R.string.bill_type_unknown)
                }
            }

            //display amount
            if(it.type != 6) {
                if (it.tokenValue.isNotBlank()) {
                    if (BigDecimal(it.tokenValue).compareTo(BigDecimal.ZERO) > 0) {
                        findViewById<TextView>(R.id.tv_transaction_sum).text = Utils.formatLargeNumber(Utils.toDecimalAmount(it.amount))
                        findViewById<TextView>(R.id.tv_transaction_sum_symbol).text = "TTC"

                        findViewById<LinearLayout>(R.id.second_amount_layout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.second_amount_amount).text =
                            Utils.formatLargeNumber(Utils.toDecimalAmount(it.tokenValue))
                        findViewById<TextView>(R.id.second_amount_symbol).text = it.symbol
                    }
                } else {
                    findViewById<TextView>(R.id.tv_transaction_sum).text = Utils.formatLargeNumber(Utils.toDecimalAmount(it.amount))
                    findViewById<TextView>(R.id.tv_transaction_sum_symbol).text = it.symbol
                }
            } else {
                // Type 6 takes its amounts from labels instead: labels[0] fills the first row or
                // hides it when unit is zero or less, and labels[1] fills the second row only when
                // its unit is positive. An empty list leaves both rows as laid out.
                if (it.labels.isNotEmpty()) {
                    val label = it.labels[0]
                    if (BigDecimal(label.unit).compareTo(BigDecimal.ZERO) > 0) {
                        findViewById<TextView>(R.id.tv_transaction_sum).text = Utils.formatLargeNumber(Utils.toDecimalAmount(label.unit))
                        findViewById<TextView>(R.id.tv_transaction_sum_symbol).text = label.key
                    } else {
                        findViewById<LinearLayout>(R.id.first_amount_layout).visibility = View.GONE
                    }
                }
                if (it.labels.size > 1) {
                    val label = it.labels[1]
                    if (BigDecimal(label.unit).compareTo(BigDecimal.ZERO) > 0) {
                        findViewById<LinearLayout>(R.id.second_amount_layout).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.second_amount_amount).text =
                            Utils.formatLargeNumber(Utils.toDecimalAmount(label.unit))
                        findViewById<TextView>(R.id.second_amount_symbol).text = label.key
                    }
                }
            }


            // Only states 1 to 4 change tv_state; any other value keeps the layout's text and
            // colour.
            when (it.state) {
                1 -> {
                    findViewById<TextView>(R.id.tv_state).setText(R.string.processing)
                    findViewById<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(mContext,R.color.tigris_yellow))
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_state).setText(R.string.success)
                    findViewById<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(mContext,R.color.tigris_green))
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_state).setText(R.string.failed)
                    findViewById<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(mContext,R.color.tigris_red))
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_state).setText(R.string.liquidated)
                    findViewById<TextView>(R.id.tv_state).setTextColor(ContextCompat.getColor(mContext,R.color.tigris_red))
                }
            }

            if (it.type == 6) {
                // Borrowed assets are joined one per line with no trailing newline, for example
                // two assets give "1.5 A\n2 B".
                val sb = StringBuilder()
                it.borrowedAssetList.forEachIndexed { index, borrowedAsset ->
                    sb.append(Utils.formatLargeNumber(Utils.toDecimalAmount(borrowedAsset.amount)))
                        .append(" ").append(borrowedAsset.symbol)
                    if (index != it.borrowedAssetList.size - 1) {
                        sb.append("\n")
                    }
                }
                val title = getString(R.string.repayment_assets_include_risk)
                addInfoRow(title, sb.toString())
            }

            // Types 5 and 6 always get a service fee row, whose content is empty when details is
            // null. Otherwise it reads as the details.title amount, summary, "≈", the
            // details.author amount, then link.
            if (it.type == 5 || it.type == 6) {
                val serviceFee = StringBuilder()
                if (it.details != null) {
                    serviceFee.append(
                        Utils.formatLargeNumber(Utils.toDecimalAmount(it.details.title))
                    )
                    serviceFee.append(" " + it.details.summary)
                    serviceFee.append(" \u2248 ")
                    serviceFee.append(
                        Utils.formatLargeNumber(Utils.toDecimalAmount(it.details.author))
                    )
                    serviceFee.append(" " + it.details.link)
                }
                addInfoRow(getString(R.string.service_fee), serviceFee.toString())
            }

            // 交易号
            val transactionHash = it.txHash
            val transactionNumberTitle = getString(R.string.transaction_number)
            addInfoRow(transactionNumberTitle, transactionHash)

            //手续费
            if(it.gasPrice.isEmpty()){
                it.gasPrice="0"
            }
            // The raw fee is gasPrice × gasLimit, for example 2 × 21000 = 42000, converted by
            // Utils.toUnitAmount; the local value is that result times the price from
            // TokenPriceDao.
            val ttcFee = Utils.toUnitAmount(BigDecimal(it.gasPrice).multiply(BigDecimal(it.gasLimit)))
            val transactionFee = BigDecimal(TokenPriceDao.getPrice()).multiply(ttcFee)

            val ttcString = Utils.formatLargeNumber(ttcFee)
            val currency = Utils.getCurrencySymbol()
            val indChange = Utils.formatLargeNumber(transactionFee)
            val feeTitle = getString(R.string.string_id_service_charge)
            // The row reads like "0.000042 TTC ≈ $0.01", with the currency symbol taken from
            // Utils.
            val transactionFeeString = "$ttcString TTC ≈ $currency$indChange"
            addInfoRow(feeTitle, transactionFeeString)

            //time line for withdrawing
            if (it.type == 2) {
                findViewById<View>(R.id.withdraw_timeline_layout).visibility = View.VISIBLE
                val circleArray = arrayOf<ImageView>(
                    findViewById<ImageView>(R.id.step1_state_iv),
                    findViewById<ImageView>(R.id.step2_state_iv),
                    findViewById<ImageView>(R.id.step4_state_iv)
                )
                val timeArray = arrayOf<TextView>(
                    findViewById<TextView>(R.id.step1_time_tv),
                    findViewById<TextView>(R.id.step2_time_tv),
                    findViewById<TextView>(R.id.step4_time_tv)
                )
                it.timeline.forEachIndexed { index, timeline ->
                    if (timeline.time > 0) {
                        circleArray[index].setImageResource(R.drawable.circle_green)
                        timeArray[index].text = Utils.formatTimestamp(timeline.time)
                    } else {
                        timeArray[index].text = ""
                    }
                }
            } else {
                // Every type other than 2 ends with the transaction time row.
                val addressTransactionTimeTitle = getString(R.string.string_address_transaction_time)
                addInfoRow(addressTransactionTimeTitle, Utils.formatTimestamp(it.timestamp))
            }
            return
        }
    }

    /**
     * Each call inflates a new two-line row and appends it at the end of container_layout, so rows
     * appear in call order. Rows are never removed, so a second 1088 reply would add a second set
     * below the first.
     */
    private fun addInfoRow(title: String, content: String) {
        val view = View.inflate(mContext, R.layout.title_content_two_lines_white_tv, null)
        val titleTV = view.findViewById<TextView>(R.id.title_content_title_tv)
        val contentTV = view.findViewById<TextView>(R.id.title_content_content_tv)
        titleTV.text = title
        contentTV.text = content
        val container = findViewById<LinearLayout>(R.id.container_layout)
        container.addView(view, container.childCount)
        return
    }
}
