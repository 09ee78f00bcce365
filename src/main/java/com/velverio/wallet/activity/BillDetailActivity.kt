/*
 * Shows the details of one wallet bill entry. The entry either arrives as serialized protobuf
 * bytes in the launching intent and is decoded at once, or is fetched by id or hash through
 * WalletRequests, with the reply delivered to MessageHandler. Both paths store the entry, plus an
 * optional dapp order from the network, in fields and then call bindDetails, which fills the
 * layout rows from those fields. bindDetails must run only after transactionInfo has been set.
 */
package com.velverio.wallet.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.proto.BillItem
import app.proto.Detail
import app.proto.SessionResponse
import com.google.protobuf.nano.MessageNano
import com.velverio.wallet.R
import com.velverio.wallet.cache.TokenDao
import com.velverio.wallet.cache.TokenPriceDao
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import kotlinx.android.synthetic.main.activity_bill_details.*
import java.math.BigDecimal

class BillDetailActivity : BaseActivity() {

    /**
     * Bill entry being shown; it is set from the intent bytes or from the network reply and read
     * by bindDetails.
     */
    private var transactionInfo: BillItem? = null
    /**
     * Dapp order attached to a fetched entry; it stays null for entries supplied in the intent,
     * and when set it overrides the recipient row.
     */
    private var dappOrder: Detail? = null
    /**
     * Created while the activity is constructed, so Handler() binds to that thread's looper and
     * replies are handled on the UI thread.
     */
    private val handler = MessageHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_details)

        // -1 marks a missing id; only positive ids trigger a fetch.
        val txId = intent.getIntExtra("tx_id", -1)
        val txHash = intent.getStringExtra("tx_hash")
        val serializedTx = intent.getByteArrayExtra("transaction_info")

        // The bytes take priority, then a positive id, then a non-empty hash; with none of them
        // nothing is loaded and the rows keep their layout defaults.
        if (serializedTx != null) {
            try {
                val info = BillItem()
                MessageNano.mergeFrom(
                    info,
                    serializedTx,
                    0,
                    serializedTx.size
                )
                transactionInfo = info
                bindDetails()
            } catch (ex: Exception) {
                // A parse failure is only logged, which leaves transactionInfo null and the screen
                // unbound.
                ex.printStackTrace()
            }

        } else if (txId > 0) {
            // An id lookup sends an empty hash, while the hash lookup below sends id 0.
            WalletRequests.getBillDetail(mContext, "", txId, handler)
        } else if (!TextUtils.isEmpty(txHash)) {
            WalletRequests.getBillDetail(mContext, txHash, 0, handler)
        }

        titleView.setBackClickListener(BillDetailBackListener(this))
    }

    /**
     * Requires transactionInfo to be non-null, because the non-null assertions near the end throw
     * otherwise.
     */
    private fun bindDetails() {
        val txInfo = transactionInfo
        var fromAddr = txInfo?.from
        var toAddr = txInfo?.to
        when (txInfo?.type) {
            1 -> tv_action.setText(R.string.deposit)
            2 -> tv_action.setText(R.string.send)
            3 -> {
                tv_action.setText(R.string.deposit)
                fromAddr = txInfo?.from
            }
            4 -> {
                tv_action.setText(R.string.send)
                toAddr = txInfo?.to
            }
            5 -> tv_action.setText(R.string.string_id_day_reward)
            6 -> tv_action.setText(R.string.string_id_add_dapp)
            7 -> tv_action.setText(R.string.string_id_airdrop_reward)
            8 -> tv_action.setText(R.string.vote)
            9 -> tv_action.setText(R.string.bill_type_vote_reward)
            10 -> tv_action.setText(R.string.bill_type_order)
            11 -> tv_action.setText(R.string.bill_type_exchange)
            13 -> tv_action.setText(R.string.lockdrop)
            12 -> tv_action.setText(R.string.token_sale)
            14 -> tv_action.setText(R.string.staking)
            15 -> tv_action.setText(R.string.withdraw)
            16 -> tv_action.setText(R.string.borrow)
            17 -> tv_action.setText(R.string.repay)
            18 -> tv_action.setText(R.string.debt_liquidation)
            else -> tv_action.setText(R.string.bill_type_unknown)
        }

        // direction 2 is incoming, 1 is outgoing
        val direction =
            if (txInfo?.direction == 2)
                "+"
            else if (txInfo?.direction == 1)
                "-"
            else
                ""
        // Token id 0 formats amount through WalletUtils.toUnitAmount; any other token scales
        // amountRaw by the decimals value stored for that token.
        if (txInfo?.tokenId == 0) {
            if (!TextUtils.isEmpty(txInfo?.amount)) {
                val amount = BigDecimal(txInfo?.amount)
                val unitAmount = WalletUtils.toUnitAmount(amount)
                tv_transaction_sum.text =
                    (direction + WalletUtils.formatLargeNumber(unitAmount)) + txInfo?.symbol
            }
        } else {
            if (!TextUtils.isEmpty(txInfo?.amountRaw)) {
                val amount = BigDecimal(txInfo?.amountRaw)
                val tokenData = TokenDao.getById(txInfo?.tokenId!!)
                // The quotient keeps six fractional digits and is truncated; for example, raw
                // 1234567 over 1000 gives 1234.567000.
                val unitAmount = amount.divide(BigDecimal(tokenData.decimals), 6, BigDecimal.ROUND_DOWN)
                tv_transaction_sum.text =
                    (direction + WalletUtils.formatLargeNumber(unitAmount)) + txInfo?.symbol
            }
        }

        // State codes other than 0, 1 and 2 leave the state text and its colour unchanged.
        when (txInfo?.state) {
            0 -> {
                tv_state.setText(R.string.string_id_in_transaction)
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.ttc_green))
            }
            1 -> {
                tv_state.setText(R.string.success)
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.ttc_hint))
            }
            2 -> {
                tv_state.setText(R.string.failed)
                tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.ttc_red))
            }
        }
        if (!TextUtils.isEmpty(txInfo?.errorMessage)) {
            tv_error.text = txInfo?.errorMessage
            tv_error.visibility = View.VISIBLE
        } else {
            tv_error.visibility = View.GONE
        }

        bill_detail_from.contentView.text = fromAddr
        // The first argument differs per row: 0 here, 1 for the to row and 2 for the hash row.
        bill_detail_from.contentView.setOnClickListener(
            BillDetailCopyClickListener(0, this)
        )
        bill_detail_to.contentView.text = toAddr
        bill_detail_to.contentView.setOnClickListener(
            BillDetailCopyClickListener(1, this)
        )

        // Only incoming entries keep the from row; every other direction, including 0, hides it
        // and keeps the to row. A non-empty counterparty replaces the address in whichever row
        // stays visible.
        if (txInfo?.direction == 2) {
            bill_detail_to.visibility = View.GONE
            if (!TextUtils.isEmpty(txInfo?.counterparty)) {
                bill_detail_from.contentView.text = txInfo?.counterparty
            }
        } else {
            bill_detail_from.visibility = View.GONE
            if (!TextUtils.isEmpty(txInfo?.counterparty)) {
                bill_detail_to.contentView.text = txInfo?.counterparty
            }
        }

        // This runs after the counterparty step, so the order's counterparty wins in the to row.
        if (dappOrder != null) {
            bill_detail_to.contentView.text = dappOrder?.counterparty
            bill_detail_dapp_order_number.contentView.text = dappOrder?.orderNumber
            bill_detail_dapp_order_content.contentView.text = dappOrder?.orderContent
            bill_detail_dapp_order_number.visibility = View.VISIBLE
            bill_detail_dapp_order_content.visibility = View.VISIBLE
        }

        // The fee is gasPrice × gasUsed / ETHER_IN_WEI, with a missing price taken as zero; for
        // example, price 2 and gas 21000 give 42000 before the division. The fee is then
        // multiplied by the cached token price to show an approximate currency value.
        if (!TextUtils.isEmpty(txInfo?.gasUsed)) {
            val gasFee = BigDecimal(txInfo?.gasPrice ?: "0")
                .multiply(BigDecimal(txInfo?.gasUsed))
                .divide(ContractCalls.ETHER_IN_WEI)
            val gasFeeCurrency = BigDecimal(TokenPriceDao.getPrice()).multiply(gasFee)
            bill_detail_gas_fee.contentView.text =
                (WalletUtils.formatLargeNumber(gasFee) + "TTC") +
                    WalletUtils.formatApproxValue(
                        WalletUtils.formatLargeNumber(
                            gasFeeCurrency
                        )
                    )

        }

        // A missing timestamp is formatted as 0.
        bill_detail_date.contentView.text = WalletUtils.formatTimestamp(transactionInfo?.timestamp ?: 0L)

        // The block number row appears only for positive numbers and stays hidden otherwise.
        if ((transactionInfo?.blockNumber ?: 0L) > 0L) {
            bill_detail_block_num.visibility = View.VISIBLE
            bill_detail_block_num.contentView.text = transactionInfo?.blockNumber.toString()
        }
        if (!TextUtils.isEmpty(transactionInfo!!.txHash)) {
            bill_detail_transaction_hash.visibility = View.VISIBLE
            bill_detail_transaction_hash.contentView.text = transactionInfo?.txHash
            bill_detail_transaction_hash.contentView.setOnClickListener(
                BillDetailCopyClickListener(2, this)
            )
        }
        if (!TextUtils.isEmpty(transactionInfo!!.remark)) {
            bill_detail_transaction_remark.visibility = View.VISIBLE
            bill_detail_transaction_remark.contentView.text = transactionInfo?.remark
        }
    }

    /**
     * Inner class, so it can assign the activity's fields and call bindDetails directly.
     */
    inner class MessageHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // detail data loaded
                1030 -> {
                    // Payloads of any other type are ignored, which leaves the screen as it is.
                    if (msg.obj is SessionResponse.Exchange) {
                        val exchangeDataResponse = msg.obj as SessionResponse.Exchange
                        transactionInfo = exchangeDataResponse.ident
                        dappOrder = exchangeDataResponse.token
                        bindDetails()
                    }
                }
                // request failed with a message
                1031 -> {
                    if (msg.obj is String)
                        ToastUtil.showShortOrNull(msg.obj as String)
                }
            }
        }
    }
}
