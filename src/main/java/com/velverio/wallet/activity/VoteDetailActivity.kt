/*
 * Shows the details of one voting node and lets the user vote for it. onCreate reads a node id, an
 * address and an optional serialized record of the user's current vote from the intent, then
 * requests the node and the network config. Every reply comes back as a message to
 * VoteDetailHandler, which binds the views and stores gas values and the balance in the activity's
 * fields. In the vote path shown here, onVoteClicked queries the account, the balance reply
 * (10001) opens the vote window, sendVoteTransaction calls payOrder, and its success reply (10003)
 * records the bill and marks the node as voted. The companion functions let listener classes
 * outside the activity reach its private members.
 */
package com.velverio.wallet.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.velverio.wallet.R
import com.velverio.wallet.cache.TokenDao
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.Utils
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.widget.PasswordPopup
import com.velverio.wallet.widget.StateTextView
import com.velverio.wallet.widget.TitleContentTwoLinesView
import com.velverio.wallet.widget.VoteWindow
import app.proto.BillItem
import app.proto.Record3
import app.proto.DeviceInfoResponse
import app.proto.PairedRecordA
import java.lang.ref.SoftReference
import java.math.BigDecimal
import java.text.DecimalFormat

class VoteDetailActivity : BaseActivity() {
    /**
     * Stays null until the 1032 reply arrives, and later steps such as sendVoteTransaction and
     * fillVoteRequest read it with !!.
     */
    private var node: Record3? = null
    /**
     * Holds the user's current vote, decoded from the intent or set by applyMyVote; null means the
     * user has no vote yet, and onVoteClicked uses that to choose the first-vote prompt.
     */
    private var myVoteNode: Record3? = null

    /**
     * The single bill record filled by fillVoteRequest; the retries on message 1010 resend this
     * same object.
     */
    private val request = BillItem()
    private var retryCount = 0
    private var voteDialog: VoteWindow? = null
    var progressDialog: PasswordPopup? = null
    /**
     * The config reply (1001) sets both gas values; until it arrives they stay zero, so
     * spendAmount is zero as well.
     */
    private var gasLimit = BigDecimal.ZERO
    private var gasPrice = BigDecimal.ZERO
    private var spendAmount = BigDecimal.ZERO
    private var walletBalance = BigDecimal.ZERO
    /**
     * checkBalanceAndShowVote requires a balance of at least this reserve plus spendAmount before
     * it opens the vote window.
     */
    private val minReserve = BigDecimal(100)


    /**
     * Created while the activity is constructed, so every request made in onCreate can reply to
     * it.
     */
    private val handler: VoteDetailHandler = VoteDetailHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vote_details)

        val bigTitle = findViewById<TextView>(R.id.big_title)
        bigTitle.paint.isFakeBoldText = true

        findViewById<RelativeLayout>(R.id.title_bar).setOnClickListener(VoteDetailClickListener(0, this@VoteDetailActivity))

        val nodeId = intent.getIntExtra("node_id", 0)
        val mineAddress = intent.getStringExtra("address") ?: ""
        val bytes = intent.getByteArrayExtra("my_vote_info")

        // If the bytes fail to parse, the error is only printed and myVoteNode stays null, so the
        // user is treated as not having voted.
        if (bytes != null) {
            try {
                val voteNode = Record3()
                MessageNano.mergeFrom(voteNode, bytes, 0, bytes.size)
                myVoteNode = voteNode
            } catch (e: InvalidProtocolBufferNanoException) {
                e.printStackTrace()
            }

        }
        // A newly created activity always has node null at this point, so the node request branch
        // is the one that runs; its reply is message 1032.
        if (node == null) {
            WalletRequests.getNodeByAddress(mContext, nodeId, mineAddress, handler)
        } else {
            bindNodeInfo(node)
        }
        // The status icon stays hidden until bindNodeInfo decides its visibility from the node's
        // width.
        findViewById<ImageView>(R.id.iv_node_status).visibility = View.GONE

        voteDialog = VoteWindow(mContext)
        progressDialog = PasswordPopup(mContext)
        progressDialog!!.setPasswordListener(VotePasswordListener(this))

        // The report screen opens only after the node has loaded; clicks made before that do
        // nothing.
        findViewById<TitleContentTwoLinesView>(R.id.vote_detail_address).contentView.setOnClickListener { if (node != null) startActivity(Intent(mContext, ReportActivity::class.java).putExtra("errorAddress", node!!.name)) }
        findViewById<StateTextView>(R.id.stv_vote).setOnClickListener(VoteDetailClickListener(2, this@VoteDetailActivity))
        findViewById<ImageView>(R.id.vote_detail_avg_tx_iv).setOnClickListener(VoteDetailClickListener(3, this@VoteDetailActivity))
        // The reply is message 1001, which supplies the gas price and gas limit.
        WalletRequests.getConfig(mContext, handler)
    }

    override fun onPause() {
        super.onPause()

        // Hides the password popup whenever the screen leaves the foreground.
        if (progressDialog?.isVisible!!) {
            progressDialog?.dismiss()
        }
    }

    /**
     * Does nothing until the node has loaded. Each prompt is marked as shown right away, so each
     * one appears at most once, and a click that shows a prompt goes no further.
     */
    private fun onVoteClicked() {
        val currentNode = node ?: return
        if (myVoteNode == null && !WalletPrefs.isFirstVotePrompt()) {
            WalletPrefs.showConfirmCancelDialog(mContext, getString(R.string.string_id_vote_rule),
                    getString(R.string.string_id_vote_rule_description), "",
                    DialogConfirmListener(0, this@VoteDetailActivity), false)
            WalletPrefs.markFirstVotePromptShown()
        } else {
            // The switch warning is shown only when the current vote is visible and belongs to a
            // node of a different kind.
            if (myVoteNode != null && myVoteNode!!.visible) {
                if (currentNode.kind != myVoteNode!!.kind && !WalletPrefs.isChangeVoteNodePrompt()) {
                    WalletPrefs.showConfirmCancelDialog(mContext, "", getString(R.string.vote_for_two_node_content), "",
                            DialogConfirmListener(1, this@VoteDetailActivity), false)
                    WalletPrefs.markChangeVoteNodePromptShown()
                    return
                }
            }
            // The account query replies with 10001 (the balance) or 10002 (an error message), and
            // both replies dismiss this loading view.
            showLoading(false)
            ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), handler)
        }
    }

    /**
     * A null node closes the screen, which also covers a 1032 reply that carries no item.
     */
    private fun bindNodeInfo(node: Record3?) {
        if (node == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.big_title).text = node.title
        if (node.width == 1) {
            findViewById<ImageView>(R.id.iv_node_status).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_node_status).visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.tv_mine_block_num).text = Utils.formatLargeNumber(BigDecimal(node.level)).toString()
        // The score is shown as a percentage with at most two decimals; 0.1234 becomes "12.34%".
        findViewById<TextView>(R.id.tv_mine_block_rate).text = DecimalFormat("#.##%").format(node.score)
        findViewById<TextView>(R.id.tv_avg_tx_count).text = Utils.formatLargeNumber(BigDecimal(node.version)).toString()

        val city = node.city
        val location = node.location
        val locationUrl = node.locationURL

        // "city, location locationURL", skipping empty parts
        val builder = StringBuilder()
        if (!TextUtils.isEmpty(city)) {
            builder.append(city)
        }

        if (builder.isNotEmpty()) {
            if (!TextUtils.isEmpty(location)) {
                builder.append(", ")
                builder.append(location)
            }
        } else if (!TextUtils.isEmpty(location)) {
            builder.append(location)
        }

        if (builder.isNotEmpty()) {
            if (!TextUtils.isEmpty(locationUrl)) {
                builder.append(" ")
                builder.append(locationUrl)
            }
        } else if (!TextUtils.isEmpty(locationUrl)) {
            builder.append(locationUrl)
        }

        findViewById<TitleContentTwoLinesView>(R.id.vote_detail_location).contentView.text = builder.toString()
        findViewById<TitleContentTwoLinesView>(R.id.vote_detail_address).contentView.text = node.name

        if (!TextUtils.isEmpty(node.caption)) {
            // The caption is read as a wei amount, converted to TTC and then formatted.
            findViewById<TitleContentTwoLinesView>(R.id.vote_detail_ttc_num).contentView.text = Utils.formatLargeNumber(Utils.wei2TTC(BigDecimal(node.caption))) + "TTC"
        } else {
            findViewById<TitleContentTwoLinesView>(R.id.vote_detail_ttc_num).visibility = View.GONE
        }

        val hardwareInfos = node.bounds
        if (hardwareInfos != null) {
            findViewById<TitleContentTwoLinesView>(R.id.vote_detail_hardware).contentView.text = getString(R.string.hardware_info, hardwareInfos.start, hardwareInfos.end, hardwareInfos.offset, hardwareInfos.length)
        } else {
            findViewById<TitleContentTwoLinesView>(R.id.vote_detail_hardware).visibility = View.GONE
        }

        // When the node has tags, the plain text view is hidden and each tag is shown as a chip in
        // the flexbox instead.
        val labels = node.tags
        if (labels != null && labels.isNotEmpty()) {
            val tagsView = findViewById<TitleContentTwoLinesView>(R.id.vote_detail_tags)
            tagsView.contentView.visibility = View.GONE
            tagsView.flexboxLayout.visibility = View.VISIBLE
            val flexboxLayout = findViewById<TitleContentTwoLinesView>(R.id.vote_detail_tags).flexboxLayout
            flexboxLayout.removeAllViews()
            for (s in node.tags) {
                val tagParent = FrameLayout(mContext)
                // Passing tagParent as the root attaches the inflated layout to it, and inflate
                // returns that FrameLayout, so the wrapper is what gets added to the flexbox.
                val tagView = View.inflate(mContext, R.layout.item_flex_layout_gray, tagParent)
                val textView = tagView.findViewById<TextView>(R.id.item_flex_layout_tv)
                textView.text = s
                flexboxLayout.addView(tagView)
            }
        } else {
            findViewById<TitleContentTwoLinesView>(R.id.vote_detail_tags).visibility = View.GONE
        }
        findViewById<TitleContentTwoLinesView>(R.id.vote_detail_description).contentView.text = node.text
        // A visible node shows the delay label instead of the vote label.
        if (node.visible) {
            findViewById<StateTextView>(R.id.stv_vote).setText(R.string.string_id_delay)
        } else {
            findViewById<StateTextView>(R.id.stv_vote).setText(R.string.vote)
        }
    }

    /**
     * Sends a zero-value payOrder to the node's address with the vote marker as its data; the
     * handler gets 10003 on success or 10004 on failure.
     */
    private fun sendVoteTransaction(password: String) {
        showLoading(false)
        val toAddress = node!!.name
        ContractCalls.payOrder(WalletPrefs.getKeystore(), password, toAddress, BigDecimal.ZERO.toBigInteger(), null, null, "ufo:1:event:vote", handler)
    }

    companion object {
        @JvmStatic
        fun getHandler(activity: VoteDetailActivity): Handler {
            return activity.handler
        }

        @JvmStatic
        fun onVoteClicked(activity: VoteDetailActivity) {
            activity.onVoteClicked()
        }

        fun sendVoteTransaction(activity: VoteDetailActivity, password: String) {
            activity.sendVoteTransaction(password)
        }
    }

    /**
     * Holds the activity through a SoftReference, so a message that arrives after the activity has
     * been reclaimed is dropped.
     */
    private class VoteDetailHandler(activity: VoteDetailActivity) : Handler() {
        private val activityRef: SoftReference<VoteDetailActivity> = SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: VoteDetailActivity = this.activityRef.get() ?: return
            when (msg!!.what) {
                // gas price and gas limit used for the vote transaction
                1001 -> {
                    val info = msg.obj
                    if (info is DeviceInfoResponse.Config) {
                        try {
                            activity.gasPrice = BigDecimal(info.gasPrice)
                            activity.gasLimit = BigDecimal(info.gasLimit)
                            // If a string fails to parse, or divide throws because the quotient
                            // has no finite decimal form, the catch keeps the earlier gas values.
                            val amount = activity.gasPrice.multiply(activity.gasLimit).divide(ContractCalls.ETHER_IN_WEI)
                            activity.spendAmount = amount
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
                1009 -> {
                    // Success and each new vote record reset the count, so each record is resent
                    // at most five times.
                    activity.retryCount = 0
                    ToastUtil.showLongRes(R.string.vote_suc_toast)
                }
                // resend the vote record, at most five times
                1010 -> {
                    // Once five resends have been made, further 1010 messages are ignored until
                    // 1009 or a new vote resets the count.
                    if (activity.retryCount < 5) {
                        WalletRequests.sendTransaction(activity, activity.request, activity.handler)
                        activity.retryCount = activity.retryCount + 1
                    }
                }
                1032 -> {
                    val obj = msg.obj
                    // Replies of any other type are ignored, which leaves node null.
                    if (obj is PairedRecordA.NestedWrapperA) {
                        val node = obj.item
                        activity.node = node
                        activity.bindNodeInfo(node)
                    }
                }
                1033 -> {
                    val obj = msg.obj
                    if (obj is String) {
                        ToastUtil.showShortOrNull(obj)
                    }
                }
                10001 -> {
                    activity.dismissLoading()
                    val `object` = msg.obj
                    // The balance arrives in wei; the activity stores it converted to TTC, while
                    // TokenDao receives the raw wei value.
                    if (`object` is BigDecimal) {
                        activity.walletBalance = Utils.wei2TTC(`object`)
                        activity.checkBalanceAndShowVote()
                        TokenDao.updateAvailableSum(`object`)
                    }
                }
                10002 -> {
                    activity.dismissLoading()
                    val obj = msg.obj
                    if (obj is String) {
                        ToastUtil.showShortOrNull(obj.toString())
                    }
                }
                // msg.obj is expected to be the transaction hash. applyMyVote runs even when no
                // hash is present, but the bill record is sent only when one is.
                10003 -> {
                    activity.dismissLoading()
                    activity.progressDialog!!.dismiss()
                    activity.voteDialog!!.onVoteResult(10003)
                    val op = msg.obj
                    if (op is String) {
                        activity.fillVoteRequest(op)
                        activity.retryCount = 0
                        WalletRequests.sendTransaction(activity.mContext, activity.request, activity.handler)
                    }
                    activity.applyMyVote()
                }
                10004 -> {
                    activity.dismissLoading()
                    activity.progressDialog!!.dismiss()
                    activity.voteDialog!!.onVoteResult(10004)
                }
                10005 -> activity.dismissLoading()
            }
        }
    }

    /**
     * For example, a spendAmount of 0.5 needs a balance of at least 100.5 TTC; a lower balance
     * shows the warning dialog instead of the vote window.
     */
    private fun checkBalanceAndShowVote() {
        if (walletBalance < minReserve.add(spendAmount)) {
            WalletPrefs.showConfirmCancelDialog(mContext, getString(R.string.string_id_balance_not_enough),
                    getString(R.string.string_id_vote_min_balance_description),
                    getString(R.string.okay),
                    null, true)
        } else {
            val amount = Utils.formatLargeNumber(spendAmount) + "TTC"
            voteDialog!!.show(node, amount)
            // A new callback object is attached each time the window is shown.
            voteDialog!!.setListener(VoteDetailDialogCallback(this))
        }
    }

    /**
     * Fills the shared request from the stored gas values; toInt drops any fraction of the gas
     * limit, and the node must already be loaded.
     */
    private fun fillVoteRequest(txHash: String) {
        request.type = 8
        request.amount = "0"
        request.fromAddress = WalletPrefs.getTtcAddress()
        request.toAddress = node!!.name
        request.gasLimit = gasLimit.toInt()
        request.gasPrice = gasPrice.toBigInteger().toString()
        request.status = 1
        request.txHash = txHash
    }

    /**
     * Marks the loaded node as visible and makes it the current vote, so its button shows the
     * delay label and later clicks treat it as the user's vote.
     */
    private fun applyMyVote() {
        node!!.visible = true
        myVoteNode = node
        bindNodeInfo(myVoteNode)
    }
}
