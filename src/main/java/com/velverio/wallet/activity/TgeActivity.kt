/*
 * Runs a screen where the user enters a CLAY amount and a TTC amount, kept in step by a price, and
 * then submits either a token-sale purchase (operateType 1) or a lockdrop with a chosen preset
 * (operateType 4). Network replies and timed work all arrive as messages on one Handler whose
 * callback is this activity. A query message fetches limits every 30 seconds, and the data reply
 * stores presets and contracts, then recomputes limits, price text and hints. The input checks set
 * shared validity flags that the button state reads. submitPurchase starts the contract call and
 * fills the request objects, which a later transaction reply sends with the returned hash.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.proto.BillItem
import app.proto.Response2
import eco.ttc.proto.nano.Wallet
import com.velverio.wallet.R
import com.velverio.wallet.cache.ContractStore
import com.velverio.wallet.cache.TokenDao
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.Utils
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.widget.PasswordPopup
import com.velverio.wallet.widget.SecurityCodePopup
import com.velverio.wallet.widget.StateTextView
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

/**
 * The activity is its own Handler.Callback, so every message posted to handler runs handleMessage
 * on the thread that built the activity.
 */
class TgeActivity : BaseActivity(), Handler.Callback {

    /**
     * Handled by finishing the activity; queued one second after a transaction success reply.
     */
    private val msgPoll = 1
    private val msgQuery = 2
    /**
     * Recomputes the CLAY field from the TTC field using the current price.
     */
    val msgCalcPrice = 3
    /**
     * Clears the password and security-code popups, but only those currently attached.
     */
    private val msgRefreshWindows = 4

    /**
     * Required intent extra, used for the limit query and both request objects.
     */
    private var symbol = ""
    // Token sale and lockdrop data
    private var lockdropData: Wallet.Response23034.Data? = null
    /**
     * Index 0 of the latest lockdropInfoList; an empty list in a later reply leaves the earlier
     * value in place.
     */
    private var firstLockdropInfo: Wallet.Response23034.Data.Preset? = null
    /**
     * Index 1 of the latest lockdropInfoList; a list shorter than two in a later reply leaves the
     * earlier value in place.
     */
    private var secondLockdropInfo: Wallet.Response23034.Data.Preset? = null
    /**
     * Drives lockdrop price, limits, hints and submission; it stays null until some preset has
     * remaining above zero.
     */
    var selectedLockdropInfo: Wallet.Response23034.Data.Preset? = null
    /**
     * Built in onCreate; msgRefreshWindows reads it, so that message must not arrive before
     * onCreate.
     */
    lateinit var transPwdWindow: PasswordPopup
    lateinit var googleAuthCodeWindow: SecurityCodePopup
    private lateinit var clayTitle: TextView
    private lateinit var ttcTitle: TextView
    lateinit var clayCountInput: EditText
    lateinit var clayCloseIcon: ImageView
    lateinit var ttcCountInput: EditText
    lateinit var ttcCloseIcon: ImageView
    // Input contents & flags
    var clayCountText = ""
    var ttcCountText = ""
    /**
     * Set only by checkClayInput and read by updateButtonState.
     */
    var clayInputValid = false
    /**
     * Set only by checkTtcInput; it becomes true only after the balance and both limit checks
     * pass.
     */
    var ttcInputValid = false
    /**
     * Read from the intent; 1 selects the token-sale branches and 4 the lockdrop branches
     * throughout.
     */
    var operateType = 0
    /**
     * Derived by computeLimits from the data strings and compared with typed amounts only after
     * Utils.toUnitAmount.
     */
    private var minAmount: BigDecimal = BigDecimal.ZERO
    private var maxAmount: BigDecimal = BigDecimal.ZERO
    /**
     * Passed to submitPurchase when message 1060 arrives.
     */
    var pendingText = ""
    /**
     * Created with this activity as callback and shared with every request so their replies come
     * back here.
     */
    val handler = Handler(this)
    /**
     * Reused across submissions: prepareRequest overwrites its fields, and messages 10003 and
     * 10026 send it.
     */
    private val requestParams = Response2.Record()
    /**
     * Reached through requestParams.meta, so any field written here also travels with the request.
     */
    private val transferParams = BillItem()

    /**
     * 处理消息
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            msgPoll -> {
                finish()
            }

            msgCalcPrice -> {
                // Type 1 uses the sale price; any other type uses the selected preset's price,
                // which is null before a preset is chosen, and then nothing is computed.
                val rate = if (operateType == 1) {
                    lockdropData?.let { it.tgePrice.toBigDecimal() }
                } else {
                    selectedLockdropInfo?.let { it.price.toBigDecimal() }
                }
                // Both fields must be non-empty, so clearing the CLAY field stops it from being
                // refilled here.
                if (rate != null && !TextUtils.isEmpty(ttcCountText) && !TextUtils.isEmpty(clayCountText)) {
                    val ttcCount = ttcCountText.toBigDecimal()
                    // Divided to the 6 decimals the inputs allow, e.g. 12 / 3.333333 gives 3.600000.
                    val calculated = ttcCount.divide(rate, 6, RoundingMode.HALF_EVEN)
                    // The field is rewritten only when the value differs, which keeps edits from
                    // looping through the text watcher. compareTo ignores scale, so 3.5 and
                    // 3.50 count as equal.
                    if (calculated.compareTo(clayCountText.toBigDecimal()) != 0) {
                        val newClayCount = Utils.subFraction(calculated.toString())
                        clayCountInput.setText(newClayCount)
                        // Moves the caret to the end so typing continues after the rewritten text.
                        clayCountInput.setSelection(newClayCount.length)
                    }
                }
            }

            msgQuery -> {
                // Passes handler so the reply is delivered as a message to this method.
                WalletRequests.getTgeLimits(mContext, symbol, handler)
                // Re-queues itself, so the rate is fetched every 30 seconds until onStop removes
                // it; onStart queues it again.
                handler.sendEmptyMessageDelayed(msgQuery, 30_000)
            }

            // Dismisses loading first, then acts only if the object is a
            // Wallet.Response23034.Data.
            1068 -> {
                dismissLoading()
                val data = msg?.obj
                if (data is Wallet.Response23034.Data) {
                    lockdropData = data
                    // Only indices 0 and 1 are stored as the first and second presets.
                    data.lockdropInfoList?.let { lockdropInfos ->
                        if (lockdropInfos.isNotEmpty()) {
                            firstLockdropInfo = lockdropInfos[0]
                        }
                        if (lockdropInfos.size > 1) {
                            secondLockdropInfo = lockdropInfos[1]
                        }
                        if (selectedLockdropInfo == null) {
                            // The first preset wins if it has remaining above zero, else the
                            // second; if neither has, nothing is selected and lockdrop limits keep
                            // their previous values.
                            if (firstLockdropInfo != null && firstLockdropInfo!!.remaining.toBigDecimal() > BigDecimal.ZERO) {
                                selectedLockdropInfo = firstLockdropInfo
                            } else if (secondLockdropInfo != null && secondLockdropInfo!!.remaining.toBigDecimal() > BigDecimal.ZERO) {
                                selectedLockdropInfo = secondLockdropInfo
                            }
                        } else {
                            // The kept choice is refreshed with the new data for the same months.
                            val current = selectedLockdropInfo!!
                            // Falls back to the previous object when no preset in the new list has
                            // the same months.
                            selectedLockdropInfo = lockdropInfos.firstOrNull { it.months == current.months } ?: current
                        }
                    }
                    // Registers each contract's name, address and ABI so submitPurchase can look
                    // up TGEContract or LockdropCLAY by name.
                    data.contractList?.forEach {
                        ContractStore.addContract(it.name, it.contractAddress, it.aBI)
                    }
                    // Runs after the preset choice above because lockdrop limits depend on the
                    // selected preset.
                    computeLimits()
                    if (operateType == 1) {
                        findViewById<TextView>(R.id.price_layout_title).text =
                            getString(R.string.token_sale) + ": "
                        findViewById<TextView>(R.id.price_layout_value).text =
                            getString(R.string.one_clay_equal_x_ttc, data.tgePrice)
                        findViewById<StateTextView>(R.id.lockdrop_get).text = getString(R.string.buy_clay)
                    } else if (operateType == 4) {
                        // Restyles the duration options against the new remaining amounts and
                        // selection.
                        updateLockdropOptions()
                        findViewById<TextView>(R.id.price_layout_title).text =
                            getString(R.string.lockdrop) + ": "
                        val lockdropPriceBuilder = StringBuilder()
                        // Builds one price line per preset and sets the month label for each
                        // option.
                        data.lockdropInfoList.forEachIndexed { index, info ->
                            lockdropPriceBuilder.append(
                                getString(
                                    R.string.lock_drop_price_ttc, info.price, info.months
                                )
                            )
                            // Adds a newline after each entry except the last.
                            if (data.lockdropInfoList.indexOf(info) != data.lockdropInfoList.size - 1) {
                                lockdropPriceBuilder.append("\n")
                            }
                            if (index == 0) {
                                findViewById<TextView>(R.id.lockdrop_duration_opt1).text =
                                    getString(R.string.x_month, info.months)
                            } else {
                                findViewById<TextView>(R.id.lockdrop_duration_opt2).text =
                                    getString(R.string.x_month, info.months)
                            }
                        }
                        findViewById<TextView>(R.id.price_layout_value).text =
                            lockdropPriceBuilder.toString()
                        data.lockdropInfoList.forEach {
                        }
                        findViewById<StateTextView>(R.id.lockdrop_get).text = getString(R.string.get_clay)
                    }
                    // Runs after computeLimits because the CLAY hint is derived from maxAmount.
                    updateHints()
                }
            }

            // Only hides the loading indicator; earlier data and limits stay as they were.
            1069 -> dismissLoading()

            // Sale transaction reported: shows a success text and stores the returned hash when
            // the object is a String.
            10003 -> {
                findViewById<StateTextView>(R.id.lockdrop_get).showTempText(getString(R.string.tge_suc))
                val txHash = msg?.obj
                if (txHash is String) {
                    // transferParams is requestParams.meta (set in prepareRequest), so the hash
                    // stored here is sent by submitTge.
                    transferParams.txHash = txHash
                }
                // Sends requestParams as prepareRequest filled it, then schedules finish one
                // second later.
                WalletRequests.submitTge(mContext, requestParams, handler)
                handler.sendEmptyMessageDelayed(msgPoll, 1000)
            }
            // Only shows an error; nothing is sent and the activity stays open.
            10004 -> {
                findViewById<StateTextView>(R.id.lockdrop_get).showError(getString(R.string.tge_failure))
            }

            // Lockdrop transaction reported: same steps as the sale case with the lockdrop text.
            10026 -> {
                findViewById<StateTextView>(R.id.lockdrop_get).showTempText(getString(R.string.lockdrop_suc))
                val txHash = msg?.obj
                if (txHash is String) {
                    transferParams.txHash = txHash
                }
                WalletRequests.submitTge(mContext, requestParams, handler)
                handler.sendEmptyMessageDelayed(msgPoll, 1000)
            }
            // Only shows an error; nothing is sent and the activity stays open.
            10027 -> {
                findViewById<StateTextView>(R.id.lockdrop_get).showError(getString(R.string.lockdrop_failure))
            }

            msgRefreshWindows -> {
                if (transPwdWindow.isAttached) {
                    transPwdWindow.clearPassword()
                }
                if (googleAuthCodeWindow.isAttached) {
                    googleAuthCodeWindow.clearInput()
                }
            }

            // Security code accepted: closes the popup and submits with the text held in
            // pendingText.
            1060 -> {
                googleAuthCodeWindow.dismiss()
                submitPurchase(pendingText)
            }
            1061 -> {
                googleAuthCodeWindow.showError()
            }
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing for a
        // plain Handler.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tge)
        // The !! throws if the activity was started without the symbol extra.
        symbol = intent.getStringExtra("symbol")!!

        // Defaults to 0 when the extra is absent, which matches neither branch below.
        operateType = intent.getIntExtra("operate_type", 0)
        // Both rows reuse the same inner ids, so each lookup starts from its row layout.
        clayTitle = findViewById<View>(R.id.lockdrop_clay_layout).findViewById(R.id.title)
        ttcTitle = findViewById<View>(R.id.lockdrop_ttc_layout).findViewById(R.id.title)
        clayCountInput = findViewById<View>(R.id.lockdrop_clay_layout).findViewById(R.id.input)
        ttcCountInput = findViewById<View>(R.id.lockdrop_ttc_layout).findViewById(R.id.input)
        clayCloseIcon = findViewById<View>(R.id.lockdrop_clay_layout).findViewById(R.id.close)
        ttcCloseIcon = findViewById<View>(R.id.lockdrop_ttc_layout).findViewById(R.id.close)

        transPwdWindow = PasswordPopup(mContext)
        transPwdWindow.setPasswordListener(TgePasswordListener(this))
        googleAuthCodeWindow = TgePasswordDialog(this, mContext)

        // The button stays disabled until updateButtonState sees both inputs valid.
        findViewById<StateTextView>(R.id.lockdrop_get).applyDisabledStyle()
        if (operateType == 1) {
            findViewById<TextView>(R.id.my_title_tv).setText(R.string.token_sale)
            clayTitle.text = getString(R.string.clay_count)
            ttcTitle.text = getString(R.string.ttc_count)
            // The sale uses one fixed price, so the duration options are hidden.
            findViewById<LinearLayout>(R.id.tge_lockdrop_duration_opt).visibility = View.GONE
            findViewById<StateTextView>(R.id.lockdrop_get).setText(R.string.buy_clay)
        } else if (operateType == 4) {
            findViewById<TextView>(R.id.my_title_tv).text = getString(R.string.lockdrop)
            clayTitle.text = getString(R.string.get_clay_count)
            ttcTitle.text = getString(R.string.ttc_count)
            findViewById<LinearLayout>(R.id.tge_lockdrop_duration_opt).visibility = View.VISIBLE
            findViewById<StateTextView>(R.id.lockdrop_get).setText(R.string.get_clay)
        }

        findViewById<ImageView>(R.id.my_back_layout_back_iv).setOnClickListener(TgeClickListener(3, this))
        findViewById<ImageView>(R.id.my_title_guide).setOnClickListener(TgeClickListener(4, this))

        clayCountInput.addTextChangedListener(TgeAmountTextWatcher(this))
        clayCountInput.onFocusChangeListener = TgeFocusChangeListener(0, this)
        clayCloseIcon.setOnClickListener(TgeClickListener(5, this))
        ttcCountInput.addTextChangedListener(AmountTextWatcher(this))
        ttcCountInput.onFocusChangeListener = TgeFocusChangeListener(1, this)
        ttcCloseIcon.setOnClickListener(TgeClickListener(0, this))

        findViewById<StateTextView>(R.id.lockdrop_get).setOnClickListener(TgeClickListener(1, this))
        findViewById<View>(R.id.blank_view).setOnClickListener(TgeClickListener(2, this))

        // The loading indicator stays until message 1068 or 1069 dismisses it.
        showLoading(true)
        // onStart runs right after this, removes this message and queues it again, so the first
        // fetch happens only once.
        handler.sendEmptyMessage(msgQuery)
    }

    /**
     * Also runs after onCreate, replacing the query that onCreate queued.
     */
    override fun onStart() {
        super.onStart()
        // Restarts the 30-second polling, keeping only one queued query.
        handler.removeMessages(msgQuery)
        handler.sendEmptyMessage(msgQuery)
    }

    override fun onStop() {
        super.onStop()
        // Stops the 30-second polling; a pending delayed finish is kept.
        handler.removeMessages(msgQuery)
    }

    /**
     * Drops every pending message, including polling and a scheduled finish, before the views go
     * away.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 校验CLAY输入：不为零且小数位不超过6位
     */
    fun checkClayInput() {
        // Resets the flag first so any failed check leaves it false; a zero amount such as "0.000"
        // has signum 0 and fails without changing the error text.
        clayInputValid = false
        if (!TextUtils.isEmpty(clayCountText) && !TextUtils.isEmpty(ttcCountText)
            && clayCountText.toBigDecimal().signum() != 0
        ) {
            // Seven decimals, e.g. 1.0000001, show the six-decimal error.
            if (Utils.decimalPlaces(clayCountText) > 6) {
                findViewById<TextView>(R.id.tv_error).text =
                    getString(R.string.string_id_ttc_sum_point, 6)
            } else {
                clayInputValid = true
                findViewById<TextView>(R.id.tv_error).text = ""
            }
        }
    }

    /**
     * 两个输入都有效时才启用按钮
     */
    fun updateButtonState() {
        // Reads the flags set by the two check methods, so call it after them.
        if (clayInputValid && ttcInputValid) {
            findViewById<StateTextView>(R.id.lockdrop_get).resetStyle()
        } else {
            findViewById<StateTextView>(R.id.lockdrop_get).applyDisabledStyle()
        }
    }

    /**
     * 校验TTC输入：小数位、余额以及本次最小/最大额度
     */
    fun checkTtcInput() {
        // Resets the flag first; a zero or empty amount leaves it false without a message.
        ttcInputValid = false
        if (!TextUtils.isEmpty(clayCountText) && !TextUtils.isEmpty(ttcCountText)
            && ttcCountText.toBigDecimal().signum() != 0
        ) {
            if (Utils.decimalPlaces(ttcCountText) > 6) {
                findViewById<TextView>(R.id.tv_error).text =
                    getString(R.string.string_id_ttc_sum_point, 6)
            } else if (Utils.toSmallestUnit(ttcCountText).toBigDecimal().compareTo(TokenDao.getAvailableBalance()) > 0) {
                findViewById<TextView>(R.id.tv_error).setText(R.string.string_id_balance_not_enough)
            } else {
                val ttcCount = ttcCountText.toBigDecimal()
                // Converts the limits to whole units so they match the typed amount.
                val minTtc = Utils.toUnitAmount(minAmount)
                val maxTtc = Utils.toUnitAmount(maxAmount)
                if (operateType == 1) {
                    if (ttcCount.compareTo(minTtc) < 0) {
                        findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.tge_min_x_ttc, Utils.formatLargeNumber(minTtc))
                        // Returns with ttcInputValid still false and the error shown.
                        return
                    }
                    if (ttcCount.compareTo(maxTtc) > 0) {
                        findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.tge_max_x_ttc, Utils.formatLargeNumber(maxTtc))
                        return
                    }
                } else {
                    if (ttcCount.compareTo(minTtc) < 0) {
                        findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.lockdrop_min_x_ttc, Utils.formatLargeNumber(minTtc))
                        return
                    }
                    if (ttcCount.compareTo(maxTtc) > 0) {
                        findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.lockdrop_max_x_ttc, Utils.formatLargeNumber(maxTtc))
                        return
                    }
                }
                ttcInputValid = true
                // Clears the error only when CLAY is valid too, so a pending CLAY error stays
                // visible.
                if (clayInputValid) {
                    findViewById<TextView>(R.id.tv_error).text = ""
                }
            }
        }
    }

    /**
     * 更新锁仓选项
     */
    fun updateLockdropOptions() {
        // Only for lockdrop. Each option gets style 2 when its remaining is zero or less, 0 when
        // its months match the selection, and 1 otherwise.
        if (operateType == 4) {
            firstLockdropInfo?.let {
                val textView: TextView = findViewById(R.id.lockdrop_duration_opt1)
                // Parsed as BigInteger here, so remaining must be an integer string for this step.
                val listStatus = BigInteger(it.remaining)
                if (listStatus <= BigInteger.ZERO) {
                    styleOption(textView, 2, it)
                } else if (selectedLockdropInfo != null && selectedLockdropInfo!!.months == it.months) {
                    styleOption(textView, 0, it)
                } else {
                    styleOption(textView, 1, it)
                }
            }
            secondLockdropInfo?.let {
                val textView: TextView = findViewById(R.id.lockdrop_duration_opt2)
                val listStatus = BigInteger(it.remaining)
                if (listStatus <= BigInteger.ZERO) {
                    styleOption(textView, 2, it)
                } else if (selectedLockdropInfo != null && selectedLockdropInfo!!.months == it.months) {
                    styleOption(textView, 0, it)
                } else {
                    styleOption(textView, 1, it)
                }
            }
        }
    }

    /**
     * 设置选项样式
     * @param textView 目标文本视图
     * @param style 样式类型(0选中/1可用/2禁用)
     * @param data 关联数据
     */
    private fun styleOption(textView: TextView, style: Int, data: Wallet.Response23034.Data.Preset) {
        // Only style 1 attaches a listener that can pick this preset; the other styles replace any
        // earlier listener with a NoOpClickListener.
        when (style) {
            0 -> {
                textView.setBackgroundResource(R.drawable.round_rect_blue_gradient)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                textView.setOnClickListener(NoOpClickListener.KIND_0)
            }

            1 -> {
                textView.setBackgroundResource(R.drawable.round_rect_border_blue)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.ttc_blue))
                textView.setOnClickListener(PresetClickListener(this, data))
            }

            2 -> {
                textView.setBackgroundResource(R.color.ttc_grey_light)
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.ttc_grey))
                textView.setOnClickListener(NoOpClickListener.KIND_1)
            }

        }
    }

    fun updateHints() {
        lockdropData?.also {
            if (operateType == 1) {
                if (!TextUtils.isEmpty(it.tgePrice)) {
                    // divide with only a rounding mode keeps maxAmount's scale, so 1000 / 3 gives
                    // 333, not 333.33.
                    val remaining = maxAmount.divide(it.tgePrice.toBigDecimal(), RoundingMode.HALF_EVEN)
                    clayCountInput.hint = getString(
                        R.string.can_buy_x_clay, Utils.formatLargeNumber(
                            Utils.toUnitAmount(remaining)
                        )
                    )
                }
            } else if (operateType == 4) {
                // Without a selected preset, the CLAY hint keeps its previous text.
                selectedLockdropInfo?.also { info ->
                    if (!TextUtils.isEmpty(info.price)) {
                        val remaining = maxAmount.divide(info.price.toBigDecimal(), RoundingMode.HALF_EVEN)
                        clayCountInput.hint = getString(
                            R.string.can_lockdrop_x_clay, Utils.formatLargeNumber(
                                Utils.toUnitAmount(remaining)
                            )
                        )
                    }
                }
            }
        }
        // The TTC hint is set for every type, even before any data arrives.
        val available = TokenDao.getAvailableBalance()
        ttcCountInput.hint = getString(
            R.string.available_x_ttc, Utils.formatLargeNumber(
                Utils.toUnitAmount(available)
            )
        )
    }

    /**
     * 计算限额
     */
    fun computeLimits() {
        // Sets minAmount and maxAmount from the bid bounds, then clamps them so neither exceeds
        // what the stock can still take. With min 100 and max 1000, an available of 500 gives 100
        // and 500, and an available of 50 gives 50 and 50.
        lockdropData?.also {
            if (operateType == 1) {
                val minBid = it.tgeMinAmount.toBigDecimal()
                // The ceiling is the sale maximum minus the amount already used.
                val maxBid = it.tgeMaxAmount.toBigDecimal().subtract(it.tgeUsedAmount.toBigDecimal())
                // Remaining stock times price gives the most TTC the sale can still accept.
                val available = it.tgeRemaining.toBigDecimal().multiply(it.tgePrice.toBigDecimal())
                minAmount = minBid
                maxAmount = maxBid
                // If the used amount has pushed the ceiling below the minimum, both collapse to
                // the ceiling.
                if (maxBid.compareTo(minBid) < 0) {
                    minAmount = maxBid
                    maxAmount = maxBid
                }
                if (available.compareTo(minAmount) < 0) {
                    minAmount = available
                    maxAmount = available
                } else if (available.compareTo(maxAmount) < 0) {
                    maxAmount = available
                }
            } else if (operateType == 4) {
                // Without a selected preset, nothing changes and the previous limits stay.
                selectedLockdropInfo?.also { info ->
                    val minLock = it.lockdropMinAmount.toBigDecimal()
                    // Same clamping as the sale branch, but available comes from the selected
                    // preset's remaining and price.
                    val maxLock = it.lockdropMaxAmount.toBigDecimal().subtract(it.lockdropUsedAmount.toBigDecimal())
                    val available = info.remaining.toBigDecimal().multiply(info.price.toBigDecimal())
                    minAmount = minLock
                    maxAmount = maxLock
                    if (maxLock.compareTo(minLock) < 0) {
                        minAmount = maxLock
                        maxAmount = maxLock
                    }
                    if (available.compareTo(minAmount) < 0) {
                        minAmount = available
                        maxAmount = available
                    } else if (available.compareTo(maxAmount) < 0) {
                        maxAmount = available
                    }
                }
            }
        }
    }

    /**
     * 填充输入框
     * @param clayText CLAY输入文本
     * @param ttcText TTC输入文本
     */
    fun fillInputsFromText(clayText: String, ttcText: String) {
        // Both empty clears both fields and skips the price math.
        if (TextUtils.isEmpty(clayText) && TextUtils.isEmpty(ttcText)) {
            clayCountInput.setText("")
            ttcCountInput.setText("")
            return
        }
        // Without data, neither field is filled.
        lockdropData?.also { data ->
            if (operateType == 1) {
                val rate = data.tgePrice.toBigDecimal()
                // CLAY wins when both texts are given; TTC is used only when CLAY is empty.
                if (!TextUtils.isEmpty(clayText)) {
                    val clayCount = clayText.toBigDecimal()
                    if (rate != BigDecimal.ZERO) {
                        // CLAY to TTC multiplies by the price; the other direction divides to 6
                        // decimals.
                        val calculated = clayCount.multiply(rate)
                        // For example, 2 CLAY at price 1.5 gives 3.0 TTC, which is stored in the
                        // text field and shown.
                        ttcCountText = Utils.subFraction(calculated.toString())
                        ttcCountInput.setText(ttcCountText)
                    }
                } else if (!TextUtils.isEmpty(ttcText)) {
                    val ttcCount = ttcText.toBigDecimal()
                    if (rate != BigDecimal.ZERO) {
                        val calculated = ttcCount.divide(rate, 6, RoundingMode.HALF_EVEN)
                        clayCountText = Utils.subFraction(calculated.toString())
                        clayCountInput.setText(clayCountText)
                    }
                }
            } else if (operateType == 4) {
                // Without a selected preset, nothing is filled.
                selectedLockdropInfo?.also { info ->
                    val rate = info.price.toBigDecimal()
                    if (!TextUtils.isEmpty(clayText)) {
                        val clayCount = clayText.toBigDecimal()
                        if (rate != BigDecimal.ZERO) {
                            val calculated = clayCount.multiply(rate)
                            ttcCountText = Utils.subFraction(calculated.toString())
                            ttcCountInput.setText(ttcCountText)
                        }
                    } else if (!TextUtils.isEmpty(ttcText)) {
                        val ttcCount = ttcText.toBigDecimal()
                        if (rate != BigDecimal.ZERO) {
                            val calculated = ttcCount.divide(rate, 6, RoundingMode.HALF_EVEN)
                            clayCountText = Utils.subFraction(calculated.toString())
                            clayCountInput.setText(clayCountText)
                            // In this branch the caret is also moved to the end of the new CLAY
                            // text.
                            clayCountInput.setSelection(clayCountText.length)
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交交易
     * @param txPassword 交易密码
     */
    fun submitPurchase(txPassword: String) {
        // Needs TTC text; it is converted once to a smallest-unit string for both the contract
        // call and the request.
        if (TextUtils.isEmpty(ttcCountText)) {
            return
        }
        val ttcAmount = Utils.toSmallestUnit(ttcCountText)
        // One timestamp feeds both the request's seconds field and the transfer's millisecond
        // time.
        val timestamp = System.currentTimeMillis()
        if (operateType == 1) {
            val tgeAddress = ContractStore.getAddress("TGEContract")
            // When this runs on the handler's thread, as from message 1060, the reply is handled
            // only after this method returns, so prepareRequest has filled the params by then.
            ContractCalls.submitTokenTask(
                WalletPrefs.getKeystore(),
                txPassword,
                tgeAddress,
                BigInteger(ttcAmount),
                null,
                null,
                "",
                handler
            )
            prepareRequest(ttcAmount, timestamp, 0, tgeAddress, 12)
        } else if (operateType == 4) {
            val lockdropAddress = ContractStore.getAddress("LockdropCLAY")
            // Without a selected preset, no call is made and no request is prepared.
            selectedLockdropInfo?.also { info ->
                ContractCalls.lockdropTTC(
                    WalletPrefs.getTtcAddress(),
                    info.months * 30 * 24 * 3600,
                    BigInteger(ttcAmount),
                    WalletPrefs.decryptPrivateKey(txPassword),
                    lockdropAddress,
                    handler
                )
                prepareRequest(ttcAmount, timestamp, info.months, lockdropAddress, 13)
            }
        }
    }

    /**
     * 准备请求参数
     * @param ttcAmount TTC数量
     * @param timestamp 时间戳
     * @param lockMonths 锁仓月数
     * @param contractAddr 合约地址
     * @param paymentMethod 交易类型
     */
    private fun prepareRequest(ttcAmount: String, timestamp: Long, lockMonths: Int, contractAddr: String, paymentMethod: Int) {
        // Returns without touching the params when the CLAY text is empty, so values from any
        // earlier call remain.
        if (TextUtils.isEmpty(clayCountText)) {
            return
        }
        val clayAmount = Utils.toSmallestUnit(clayCountText)
        requestParams.title = symbol
        // 0 when the sale branch passes 12, and 1 otherwise.
        requestParams.count = if (paymentMethod == 12) 0 else 1
        requestParams.author = ttcAmount
        requestParams.url = clayAmount
        // Seconds since the epoch, e.g. 5000 ms becomes 5.
        requestParams.offset = (timestamp / 1000).toInt()
        requestParams.limit = lockMonths
        // Links the same BillItem object, so the hash written later in message 10003 or 10026
        // reaches the request.
        requestParams.meta = transferParams
        transferParams.type = paymentMethod
        transferParams.amount = ttcAmount
        transferParams.address = WalletPrefs.getTtcAddress()
        transferParams.to = contractAddr
        transferParams.time = timestamp
        transferParams.gasPrice = "1000000000"
        transferParams.gasLimit = 20000
        transferParams.version = 1
        transferParams.flag = 0
        transferParams.symbol = symbol
        transferParams.tokenAmount = clayAmount
    }

    companion object {
        @JvmStatic
        fun start(context: Context, symbol: String, operateType: Int) {
            // Supplies both extras that onCreate reads, including the symbol it requires.
            val intent = Intent(context, TgeActivity::class.java)
            intent.putExtra("symbol", symbol)
            intent.putExtra("operate_type", operateType)
            context.startActivity(intent)
        }
    }
}
