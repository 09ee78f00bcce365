/*
 * Drives one screen that deposits, withdraws, borrows or repays tokens against a contract,
 * depending on the integer `operateType` read from the launching intent. `onCreate` configures the
 * views for that type and calls `startPolling`, which asks `WalletRequests` for limits; the
 * replies come back as `Handler` messages and fill `pledgeInfo`, `withdrawLimit`, `borrowLimit` or
 * `repayLimit`. `updateLimitValues` turns whichever of these is present into `minAmount` and
 * `maxAmount`, and `onAmountChanged` checks the user's input against them. On submit, CLAY
 * allowance replies choose between an approve call and the deposit or repay call. The resulting
 * transaction hash is written into `tigrisTxInfo` by `submitTransaction`, that record is sent, and
 * message 10 navigates away and finishes the activity.
 */
package com.velverio.wallet.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.cache.ContractStore
import com.velverio.wallet.cache.TokenDao
import com.velverio.wallet.cache.TokenPriceDao
import com.velverio.wallet.model.SelectTokenModel
import com.velverio.wallet.util.ActivityStack
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.HintPopupWindow
import com.velverio.wallet.widget.MyBackWhiteTvLayout
import com.velverio.wallet.widget.PasswordPopup
import com.velverio.wallet.widget.TigrisText
import app.proto.BorrowedAsset
import app.proto.Chunk
import app.proto.DetailResponse
import app.proto.Details
import app.proto.Envelope2
import app.proto.Labels
import app.proto.ListResponse
import eco.ttc.proto.nano.PledgeResponse
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.ArrayList

/**
 * The activity is its own `Handler.Callback`, so every asynchronous reply is routed through
 * `handleMessage` below.
 */
class TigrisActionActivity : BaseActivity(), Handler.Callback {

    /**
     * Read from the "operate_type" extra in `onCreate`. The code groups 0, 4 and 6 as deposits, 2
     * and 5 as borrows, 1 as withdraw and 3 as repay, and almost every branch in this class
     * switches on it.
     */
    var operateType: Int = 0

    /**
     * Built once in `onCreate`; `showTokenSelector` offers the subset that the loaded limit data
     * names, and `refreshTokenUiState` reads their icons and balances.
     */
    private lateinit var ttcModel: SelectTokenModel
    private lateinit var clayModel: SelectTokenModel
    private lateinit var cusdModel: SelectTokenModel
    private lateinit var ccnyModel: SelectTokenModel
    private lateinit var ckrwModel: SelectTokenModel

    /**
     * Recomputed on every input change by `onAmountChanged`; `checkWithdrawLast1Ttc` can also
     * clear it.
     */
    private var amountValid: Boolean = false
    /**
     * Set by `checkClayBalanceFor`; only repay (type 3) requires it in `updateSubmitEnabled`.
     */
    private var clayEnough: Boolean = false

    /**
     * Filled by message 1078 for deposit types. When it is non-null, the token selector offers
     * both TTC and CLAY.
     */
    var pledgeInfo: PledgeResponse.PledgeData? = null
    /**
     * Each of these three is filled by exactly one reply message (1080, 1082 or 1084), and only
     * the one matching the current operate type is ever requested by `startPolling`.
     */
    private var withdrawLimit: ListResponse.ItemList? = null
    private var borrowLimit: DetailResponse.DetailRecord? = null
    private var repayLimit: Envelope2.Batch? = null

    //当前选择的代币
    var tokenSymbol: String = ""
    //最大可操作额（存款为钱包可用余额，提款为最大可提额，借款为最大可借额，还款为最大还款额）
    private var maxAmount: String = ""
    //最小操作额（存款为最小质押额，提款和还款默认0.000001，借款为最小借款额）
    private var minAmount: String = "0.000001"
    //服务费（还款时将要扣除的CLAY的最小单位值）
    private var serviceFee: BigDecimal = BigDecimal.ZERO
    //安全借款最大额
    private var safeMaxAmount: String = "0"

    /**
     * Defaults to true; types 4 and 6 additionally require it before submit is enabled, and it can
     * only be changed through the companion's `setReady`.
     */
    private var ready = true
    //用户输入的操作金额
    var amount: String = ""
    //提交的交易信息
    private var tigrisTxInfo = Chunk()
    /**
     * Set from outside through the companion's `setPrivateKey`; the approve, deposit and repay
     * contract calls read it when their messages arrive.
     */
    var privateKey: String = ""

    lateinit var transPwdWindow: PasswordPopup
    var tokenSelectPopup: HintPopupWindow? = null
    /**
     * When this popup is showing, `onBackPressed` dismisses it instead of leaving the screen.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Written only by `updateSubmitEnabled`; the companion's `isSubmitEnabled` exposes it.
     */
    private var submitEnabled: Boolean = false

    /**
     * Created during construction with this activity as callback, so messages are handled on the
     * thread that built the activity. `onDestroy` clears everything queued on it.
     */
    val handler = Handler(this)

    /**
     * Static entry points that expose private state and private methods of a given instance to
     * callers outside the class, and also launch the screen.
     */
    companion object {

        // Used together with `isReady`; only types 4 and 6 consult this flag when enabling submit.
        @JvmStatic
        fun setReady(activity: TigrisActionActivity, ready: Boolean) {
            activity.ready = ready
        }

        fun checkClayBalance(activity: TigrisActionActivity) {
            activity.checkClayBalanceFor()
        }

        fun checkWithdrawMinimum(activity: TigrisActionActivity) {
            activity.checkWithdrawLast1Ttc()
        }

        fun updateBorrowingAmount(activity: TigrisActionActivity) {
            activity.updateBorrowingValue()
        }

        fun updateCollateralRate(activity: TigrisActionActivity) {
            activity.updateCollateralRateText()
        }

        fun refreshTokenUi(activity: TigrisActionActivity) {
            activity.refreshTokenUiState()
        }

        // Derives the repay service fee in CLAY's smallest unit from the typed amount and the
        // matching repay entry. If the amount is empty, only the shown fee resets to "0"; the
        // stored `serviceFee` keeps its previous value. If no entry matches `tokenSymbol`, nothing
        // changes.
        fun updateServiceFee(activity: TigrisActionActivity) {
            if (activity.amount.isNotEmpty()) {
                if (activity.repayLimit != null && activity.maxAmount.isNotEmpty()) {
                    for (info in activity.repayLimit!!.items) {
                        // Matching is case-sensitive and stops at the first hit. Worked example:
                        // amount "10" and note "0.5" give 5.0; if the precision from
                        // `toDecimalAmount(info.value)` were 0.01, the fee would be 500.0. The
                        // division keeps the dividend's scale and rounds HALF_EVEN.
                        if (info.key.equals(activity.tokenSymbol)) {
                            // 精度：代币
                            val clayPrecision = WalletUtils.toDecimalAmount(info.value)
                            // 数量：代币
                            val tokenAmount = BigDecimal(activity.amount)
                            // 比例
                            val rate = BigDecimal(info.note)
                            // CLAY
                            val clayAmount = tokenAmount.multiply(rate)
                            // 最小单位的CLAY
                            activity.serviceFee = clayAmount.divide(clayPrecision, RoundingMode.HALF_EVEN)
                            // The stored fee is in smallest units; it is converted back to whole
                            // units before formatting for display.
                            activity.findViewById<TextView>(R.id.service_fee_value).text = WalletUtils.formatLargeNumber(WalletUtils.toUnitAmount(activity.serviceFee))
                            break
                        }
                    }
                }
            } else {
                activity.findViewById<TextView>(R.id.service_fee_value).text = "0"
            }
        }

        fun refreshWillStakeText(activity: TigrisActionActivity) {
            activity.updateWillStakeText()
        }


        @JvmStatic
        fun isReady(activity: TigrisActionActivity): Boolean {
            return activity.ready
        }

        fun getPledgeInfo(activity: TigrisActionActivity): PledgeResponse.PledgeData? {
            return activity.pledgeInfo
        }

        fun getHandler(activity: TigrisActionActivity): Handler {
            return activity.handler
        }

        fun getTokenSelectPopup(activity: TigrisActionActivity): HintPopupWindow? {
            return activity.tokenSelectPopup
        }

        fun updateLimits(activity: TigrisActionActivity) {
            activity.updateLimitValues()
        }

        fun getPrivateKey(activity: TigrisActionActivity): String {
            return activity.privateKey
        }

        fun getAmount(activity: TigrisActionActivity): String {
            return activity.amount
        }

        @JvmStatic
        fun getSafeMaxAmount(activity: TigrisActionActivity): String {
            return activity.safeMaxAmount
        }

        // Returns `maxAmount`, the per-type upper limit, despite the method's name.
        @JvmStatic
        fun getTokenHolder(activity: TigrisActionActivity): String {
            return activity.maxAmount
        }

        fun getMinAmount(activity: TigrisActionActivity): String {
            return activity.minAmount
        }

        fun getTokenSymbol(activity: TigrisActionActivity): String {
            return activity.tokenSymbol
        }

        fun getServiceFee(activity: TigrisActionActivity): BigDecimal {
            return activity.serviceFee
        }

        @JvmStatic
        fun getTransPwdWindow(activity: TigrisActionActivity): PasswordPopup {
            return activity.transPwdWindow
        }

        @JvmStatic
        fun getOperateType(activity: TigrisActionActivity): Int {
            return activity.operateType
        }

        @JvmStatic
        fun isSubmitEnabled(activity: TigrisActionActivity): Boolean {
            return activity.submitEnabled
        }

        @JvmStatic
        fun setPopupWindow(activity: TigrisActionActivity, window: PopupWindow?) {
            activity.popupWindow = window
        }

        fun setPrivateKey(activity: TigrisActionActivity, privateKey: String) {
            activity.privateKey = privateKey
        }

        fun setTokenSymbol(activity: TigrisActionActivity, symbol: String) {
            activity.tokenSymbol = symbol
        }

        @JvmStatic
        fun onTokenSelectClick(activity: TigrisActionActivity, view: View) {
            activity.showTokenSelector(view)
        }

        /**
         * @param operateType: 0-存款, 1-提款, 2-借款, 3-还款
         */
        @JvmStatic
        fun start(context: Context, operateType: Int) {
            val intent = Intent(context, TigrisActionActivity::class.java)
            intent.putExtra("operate_type", operateType)
            context.startActivity(intent)
        }

        // Besides the operate type and request code, passes three claim strings that
        // `updateWillStakeText` reads back as "ttc_from_ttc", "ttc_from_clay" and
        // "clay_from_clay". The "amount" extra is written here but is not read anywhere in this
        // class.
        @JvmStatic
        fun startForResult(activity: Activity,
                           operateType: Int,
                           canBorrowAmount: String,
                           ttcFromTTC: String,
                           ttcFromClay: String,
                           clayFromClay: String,
                           reqCode: Int) {
            val intent = Intent(activity, TigrisActionActivity::class.java)
            intent.putExtra("operate_type", operateType)
            intent.putExtra("req_code", reqCode)
            intent.putExtra("amount", canBorrowAmount)
            intent.putExtra("ttc_from_ttc", ttcFromTTC)
            intent.putExtra("ttc_from_clay", ttcFromClay)
            intent.putExtra("clay_from_clay", clayFromClay)
            activity.startActivityForResult(intent, reqCode)
        }

        // Repay needs both a valid amount and enough CLAY for the fee; types 4 and 6 need a valid
        // amount and the `ready` flag; every other type needs only a valid amount. The result also
        // switches the button between its enabled and disabled styles.
        @JvmStatic
        fun updateSubmitEnabled(activity: TigrisActionActivity) {
            activity.submitEnabled = when (activity.operateType) {
                3 -> {
                    activity.amountValid && activity.clayEnough
                }
                4, 6 -> {
                    activity.ready && activity.amountValid
                }
                else -> {
                    activity.amountValid
                }
            }

            if (activity.submitEnabled) {
                activity.findViewById<TigrisText>(R.id.tigris_text).applyEnabledStyle()
            } else {
                activity.findViewById<TigrisText>(R.id.tigris_text).applyDisabledStyle()
            }
        }


        fun onAmountChanged(activity: TigrisActionActivity, text: String?) {
            // Starts optimistic; each failing check below flips it to false. When both the minimum
            // and maximum checks fail, the maximum message is written last and is the one shown.
            activity.amountValid = true
            if (text!!.isNotEmpty()) {
                // A leading "." is rewritten as "0." in the field and the caret moved to the end.
                // This pass is marked invalid, and `amount` is not updated.
                if (text.startsWith(".")) {
                    val s = "0$text"
                    activity.findViewById<EditText>(R.id.amount_input_et).setText(s)
                    activity.findViewById<EditText>(R.id.amount_input_et).setSelection(s.length)
                    activity.amountValid = false
                } else {
                    // A trailing "." leaves `amount` at its previous value and marks the input
                    // invalid, so "1." never reaches `BigDecimal`.
                    if (!text.endsWith(".")) {
                        activity.amount = text
                        // The input is rejected when `hasMoreDecimalsThan(amount, 6)` returns
                        // true; the later checks still run and may overwrite the error text.
                        if (WalletUtils.hasMoreDecimalsThan(activity.amount, 6)) {
                            activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.string_id_ttc_sum_point, 6)
                            activity.amountValid = false
                        }
                        // An empty `minAmount` (or `maxAmount` below) means limits have not been
                        // loaded, which always invalidates the input. Example: minimum "1" and
                        // input "0.5" in withdraw mode (type 1) shows the withdraw-minimum
                        // message.
                        if (activity.minAmount.isNotEmpty()) {
                            if (BigDecimal(activity.amount) < BigDecimal(activity.minAmount)) {
                                //提示最小操作额
                                when (activity.operateType) {
                                    0,4,6 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.deposit_amount_cannt_less_x, activity.minAmount)
                                    }
                                    1 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.withdraw_amount_cannt_less_x, activity.minAmount)
                                    }
                                    2,5 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.borrow_amount_cannot_less_x, activity.minAmount)
                                    }
                                    3 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.repay_amount_cant_less_x, activity.minAmount)
                                    }
                                }
                                activity.amountValid = false
                            }
                        } else {
                            activity.amountValid = false
                        }
                        // Example: maximum "2" and input "3" in borrow mode (2 or 5) shows the
                        // exceed-borrow message; input "1.5" with minimum "1" passes both checks.
                        if (activity.maxAmount.isNotEmpty()) {
                            if (BigDecimal(activity.amount) > BigDecimal(activity.maxAmount)) {
                                //存款：余额不足
                                //提款：不能超过XXX可提数量
                                //借款：超过可借额
                                //还款：不能超过应还数量
                                when (activity.operateType) {
                                    0,4,6 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).setText(R.string.string_id_balance_not_enough)
                                    }
                                    1 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.max_withdraw_x, activity.maxAmount)
                                    }
                                    2,5 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.exceed_borrow_balance)
                                    }
                                    3 -> {
                                        activity.findViewById<TextView>(R.id.amount_error).text = activity.getString(R.string.max_repay_x, activity.maxAmount)
                                    }
                                }
                                activity.amountValid = false
                            }
                        } else {
                            activity.amountValid = false
                        }
                        // The error text is cleared only when every check passed, so a stale
                        // message survives any failing pass.
                        if (activity.amountValid) {
                            activity.findViewById<TextView>(R.id.amount_error).text = ""
                        }
                    } else {
                        activity.amountValid = false
                    }
                }
            } else {
                // Clearing the field stores the empty string in `amount`, which other methods test
                // with `isNotBlank`/`isNotEmpty` to skip their calculations.
                activity.findViewById<TextView>(R.id.amount_error).text = ""
                activity.amount = text
                activity.amountValid = false
            }
        }
    }

    /**
     * Every message first dismisses the loading indicator, including the message 14 that
     * `startPolling` schedules, which has no branch here. The method always returns true.
     */
    override fun handleMessage(message: Message): Boolean {
        dismissLoading()
        when (message?.what) {
            //可抵押TTC或CLAY的数量
            1078 -> {
                // Each limit reply keeps the previous value when `obj` has an unexpected type,
                // then recomputes limits and resets the token UI. `refreshTokenUiState` clears the
                // input field.
                if (message?.obj is PledgeResponse.PledgeData) {
                    this.pledgeInfo = message?.obj as PledgeResponse.PledgeData
                }
                updateLimitValues()
                refreshTokenUiState()
            }

            //可提款TTC或CLAY数量
            1080 -> {
                // After withdraw limits arrive, the last-TTC check runs again, because the refresh
                // above may have changed `maxAmount`.
                if (message?.obj is ListResponse.ItemList) {
                    withdrawLimit = message?.obj as ListResponse.ItemList
                }
                updateLimitValues()
                refreshTokenUiState()
                checkWithdrawLast1Ttc()
            }

            //可借款CUSD,CCNY,CKRW数量
            1082 -> {
                // Borrow limits also feed the collateral-rate display and the borrowing value,
                // which both read `borrowLimit` directly.
                if (message?.obj is DetailResponse.DetailRecord) {
                    borrowLimit = message?.obj as DetailResponse.DetailRecord
                }
                updateLimitValues()
                refreshTokenUiState()
                updateCollateralRateText()
                updateBorrowingValue()
            }

            //待还款数量
            1084 -> {
                if (message?.obj is Envelope2.Batch) {
                    repayLimit = message?.obj as Envelope2.Batch
                }
                updateLimitValues()
                refreshTokenUiState()
            }

            10030 -> {
                if (message?.obj is String) {
                    val defaultHash = message?.obj as String
                    findViewById<TigrisText>(R.id.tigris_text).setTextContent(getString(R.string.success))
                    showLoading(true)
                    // submitTransaction must run before sendTigrisTx, because that call sends
                    // tigrisTxInfo and this is where the hash and amounts are written into it.
                    submitTransaction(defaultHash)

                    WalletRequests.sendTigrisTx(activity, tigrisTxInfo, handler)
                    // Set only on this reply path; replies 10032, 10034, 10036, 10046 and 10048
                    // skip this preference.
                    if (!WalletPrefs.isHaveStaked()) {
                        WalletPrefs.setHaveStaked(true)
                    }
                    // Message 10 performs the navigation and finish one second later.
                    handler.sendEmptyMessageDelayed(10, 1000)
                }
            }

            10031 -> {
                findViewById<TigrisText>(R.id.tigris_text).showTemporaryError(getString(R.string.deposit_failure))
            }

            //获取了allowance值,决策下一步
            10010 -> {
                if (message?.obj is BigInteger) {
                    val allowance = message?.obj as BigInteger
                    // The amount that must be approved: the typed amount in smallest units, or for
                    // repay (type 3) the integer part of `serviceFee`.
                    var serviceFeeWei = BigInteger(WalletUtils.toSmallestUnit(amount))
                    if (operateType == 3) {
                        serviceFeeWei = serviceFee.toBigInteger()
                    }
                    val tokenAddress = TokenDao.getBySymbol("CLAY").tokenAddress
                    val contractAddress = ContractStore.getAddress("CDS")
                    showLoading(true)

                    //allowance为0，需要请求授权
                    if (allowance == BigInteger.ZERO) {
                        // A zero allowance is approved for the full amount. A smaller, non-zero
                        // allowance is first reset to zero instead of being raised directly.
                        ContractCalls.approveToken(WalletPrefs.getTtcAddress(), serviceFeeWei, privateKey, tokenAddress, contractAddress, handler)
                    } else if (allowance < serviceFeeWei) {
                        //allowance不足，先将授权置为0
                        ContractCalls.approveToken(WalletPrefs.getTtcAddress(), BigInteger.ZERO, privateKey, tokenAddress, contractAddress, handler)
                    } else {
                        // Allowance already covers the amount: deposit proceeds via message 15 and
                        // repay via message 16 after one second. Other operate types schedule
                        // nothing here.
                        when (operateType) {
                            //存款
                            0 -> {
                                handler.sendEmptyMessageDelayed(15, 1000)
                            }
                            //还款
                            3 -> {
                                handler.sendEmptyMessageDelayed(16, 1000)
                            }
                        }
                    }
                }
            }

            10011 -> {
                findViewById<TigrisText>(R.id.tigris_text).showTemporaryError(getString(R.string.deposit_failure))
            }

            10013 -> {
                if (message?.obj is String) {
                    val insufFuncToReturn = message?.obj as String
                    ToastUtil.showShortOrNull(insufFuncToReturn)
                }
            }

            10012 -> {
                if (message?.obj is BigInteger) {
                    val allowance = message?.obj as BigInteger
                    var serviceFeeWei = BigInteger(WalletUtils.toSmallestUnit(amount))

                    if (operateType == 3) {
                        serviceFeeWei = serviceFee.toBigInteger()
                    }
                    val tokenAddress = TokenDao.getBySymbol("CLAY").tokenAddress
                    showLoading(true)

                    // Unlike 10010, any non-zero allowance proceeds directly to the deposit or
                    // repay step, without comparing it to the amount.
                    if (allowance == BigInteger.ZERO) {
                        ContractCalls.approveToken(WalletPrefs.getTtcAddress(), serviceFeeWei, privateKey, tokenAddress, ContractStore.getAddress("CDS"), handler)
                    } else {
                        when (operateType) {
                            0 -> {
                                handler.sendEmptyMessageDelayed(15, 1000)
                            }
                            3 -> {
                                handler.sendEmptyMessageDelayed(16, 1000)
                            }
                        }
                    }
                }
            }

            //存款
            15 -> {
                // The deposit value is recomputed from `amount` at send time, so it reflects the
                // input as it stands when this message runs.
                val depositValue = BigInteger(WalletUtils.toSmallestUnit(amount))
                ContractCalls.depositCLAYCollateral(WalletPrefs.getTtcAddress(), privateKey, ContractStore.getAddress("CDS"), depositValue, handler)
            }

            // Same success path as 10030: the hash is recorded in `tigrisTxInfo` before
            // `sendTigrisTx` sends it.
            10032 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).setTextContent(getString(R.string.success))
                    showLoading(true)
                    submitTransaction(message?.obj as String)

                    WalletRequests.sendTigrisTx(activity, tigrisTxInfo, handler)
                    handler.sendEmptyMessageDelayed(10, 1000)
                }
            }

            10033 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).showTemporaryError(getString(R.string.deposit_failure))
                }
            }

            10034 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).setTextContent(getString(R.string.success))
                    showLoading(true)
                    submitTransaction(message?.obj as String)

                    WalletRequests.sendTigrisTx(activity, tigrisTxInfo, handler)
                    handler.sendEmptyMessageDelayed(10, 1000)
                }
            }

            10035 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).showTemporaryError(getString(R.string.withdraw_failure))
                }
            }

            // Three success codes share one branch; each writes the hash into `tigrisTxInfo`
            // before sending it and scheduling message 10.
            10036, 10046, 10048 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).setTextContent(getString(R.string.success))
                    showLoading(true)
                    submitTransaction(message?.obj as String)

                    WalletRequests.sendTigrisTx(activity, tigrisTxInfo, handler)
                    handler.sendEmptyMessageDelayed(10, 1000)
                }
            }

            10037 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).showTemporaryError(getString(R.string.withdraw_failure))
                }
            }

            10047 -> {
                WalletPrefs.showConfirmCancelDialog(activity, getString(R.string.borrow_failed),
                        getString(R.string.borrow_failed_content), getString(R.string.okay), null, true)
                // After the failure dialog, limits are requested again so the screen reflects the
                // current state.
                startPolling()
            }

            //还款
            16 -> {
                // Maps the selected symbol to the contract's token type: CCNY is 2, CKRW is 3 and
                // any other symbol is 1.
                val tokenType = if (tokenSymbol == "CCNY") 2 else if (tokenSymbol == "CKRW") 3 else 1
                val serviceFeeWei = BigInteger(WalletUtils.toSmallestUnit(amount))
                ContractCalls.repayCLAYCollateral(WalletPrefs.getTtcAddress(), privateKey, ContractStore.getAddress("CDS"), tokenType, serviceFeeWei, handler)
            }

            10049 -> {
                if (message?.obj is String) {
                    findViewById<TigrisText>(R.id.tigris_text).showTemporaryError(getString(R.string.repay_failure))
                }
            }

            //交易完成后跳转并关闭页面
            10 -> {
                // Type 4 launches the waiting screen with the stored hash only when the state is 0
                // and status is unchecked. It opens `TigrisActivity` when the state is 2 or status
                // is checked, and launches nothing otherwise. Types 5 and 6 always open
                // `TigrisActivity`.
                when (operateType) {
                    4 -> {
                        if (WalletPrefs.getTigrisState() != 2 && !WalletPrefs.isTigrisStatusChecked()) {
                            if (WalletPrefs.getTigrisState() == 0) {
                                TigrisWaitingActivity.launch(activity, tigrisTxInfo.txHash)
                            }
                        } else {
                            TigrisActivity.launch(activity)
                        }
                    }
                    5, 6 -> {
                        TigrisActivity.launch(activity)
                    }
                }
                // Only types 4 and 6 close the guide and entrance screens from the activity stack.
                // Every type finishes this activity.
                if (operateType == 4 || operateType == 6) {
                    ActivityStack.finishActivity(TigrisGuideActivity::class.java)
                    ActivityStack.finishActivity(TigrisEntranceActivity::class.java)
                }
                finish()
            }
        }
        return true
    }

    /**
     * Back first closes a popup registered through `setPopupWindow`; only a second press leaves
     * the screen.
     */
    override fun onBackPressed() {
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris_action)
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2))

        // Defaults to 0, the deposit layout, when the extra is absent.
        operateType = intent.getIntExtra("operate_type", 0)

        val ttcBalance = WalletUtils.formatLargeNumber(WalletUtils.toUnitAmount(TokenDao.getAvailableBalance()))
        ttcModel = SelectTokenModel(R.mipmap.logo_ttc_white_trans30, "TTC", ttcBalance, TigrisActionClickListener(this))

        val clayBalance = WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(TokenDao.getBySymbol("CLAY").availableSum))
        clayModel = SelectTokenModel(R.mipmap.logo_clay_white_trans30, "CLAY", clayBalance, ClaySendClickListener(this))
        // Withdraw (type 1) shows no wallet balances, because its limit comes from the server list
        // instead.
        if (operateType == 1) {
            ttcModel.balance = ""
            clayModel.balance = ""
        }

        cusdModel = SelectTokenModel(R.mipmap.logo_cusd_white_trans30, "CUSD", "", CusdSelectListener(this))
        ccnyModel = SelectTokenModel(R.mipmap.logo_ccny_white_trans30, "CCNY", "", CcnySelectListener(this))
        ckrwModel = SelectTokenModel(R.mipmap.logo_ckrw_white_trans30, "CKRW", "", CkrwSelectListener(this))

        // `TigrisActionClickListener2` receives a distinct integer per view, and the same class is
        // reused for every view below.
        findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getBackView().setOnClickListener(TigrisActionClickListener2(3, this))
        findViewById<LinearLayout>(R.id.choose_token_content_layout).setOnClickListener(TigrisActionClickListener2(4, this))

        // Deposit types start on TTC and borrow types on CUSD. Withdraw and repay leave
        // `tokenSymbol` empty until `updateLimitValues` takes the first key from the server list.
        when (operateType) {
            //存款
            0 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.deposit_tigris)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.deposit_tigris))
                findViewById<TextView>(R.id.description_tv).visibility = View.VISIBLE
                tokenSymbol = "TTC"

                findViewById<TextView>(R.id.amount_title).setText(getString(R.string.amount_deposited))
                findViewById<TextView>(R.id.description_tv).text = getString(R.string.reward_will_reach)
            }

            //提款
            1 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.withdraw)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.withdraw))
                findViewById<TextView>(R.id.description_tv).visibility = View.VISIBLE

                findViewById<TextView>(R.id.amount_title).setText(getString(R.string.amount_withdrew))
                findViewById<TextView>(R.id.description_tv).text = getString(R.string.withdraw_tips)
            }

            //借款
            2 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.borrow)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.borrow))
                findViewById<TextView>(R.id.amount_input_max).text = getString(R.string.safe_max)
                findViewById<LinearLayout>(R.id.collateral_rate_layout).visibility = View.VISIBLE

                //实际借的币种
                tokenSymbol = "CUSD"
                findViewById<TextView>(R.id.amount_title).setText(getString(R.string.amount_borrowed))
                findViewById<ImageView>(R.id.pledge_rate_guide).setOnClickListener(TigrisActionClickListener2(5, this))
            }

            //还款
            3 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.repay)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.repay))
                findViewById<LinearLayout>(R.id.service_fee_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.amount_title).text = getString(R.string.amount_repaid)

            }

            4 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.step1_stake)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.deposit_tigris))
                findViewById<TextView>(R.id.borrowing_amount_title).text = getString(R.string.can_borrow_amount, WalletUtils.currencyCode(true))
                findViewById<LinearLayout>(R.id.borrowing_amount_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.agreement_layout).visibility = View.VISIBLE
                tokenSymbol = "TTC"

                findViewById<TextView>(R.id.amount_title).setText(getString(R.string.amount_deposited))
                findViewById<TextView>(R.id.description_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.description_tv).text = getString(R.string.reward_will_reach)
            }

            5 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.step2_borrow)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.borrow))
                findViewById<TextView>(R.id.amount_input_max).text = getString(R.string.safe_max)
                // Removing and re-adding the view moves the borrowing block to position 1 in the
                // root layout.
                // Held before removal: once removed, findViewById no longer finds it.
                val borrowingLayout = findViewById<LinearLayout>(R.id.borrowing_amount_layout)
                findViewById<LinearLayout>(R.id.tigris_action_root_layout).removeView(borrowingLayout)
                findViewById<LinearLayout>(R.id.tigris_action_root_layout).addView(borrowingLayout, 1)
                findViewById<LinearLayout>(R.id.borrowing_amount_layout).visibility = View.VISIBLE

                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getBackView().visibility = View.INVISIBLE

                findViewById<TextView>(R.id.skip_btn).visibility = View.VISIBLE

                tokenSymbol = "CUSD"
                findViewById<TextView>(R.id.amount_title).setText(getString(R.string.amount_borrowed))
                findViewById<TextView>(R.id.borrowing_amount_title).text = getString(R.string.can_borrow_amount, WalletUtils.currencyCode(true))
                findViewById<TextView>(R.id.borrowing_amount_value).textSize = 34.0f
                findViewById<TextView>(R.id.borrowing_amount_value).setTextColor(ContextCompat.getColor(activity, R.color.tigris_blue_light))
            }

            6 -> {
                findViewById<MyBackWhiteTvLayout>(R.id.my_back_layout).getTitleView().text = getString(R.string.deposit_tigris)
                findViewById<TigrisText>(R.id.tigris_text).setText(getString(R.string.deposit_tigris))
                findViewById<LinearLayout>(R.id.agreement_layout).visibility = View.VISIBLE

                tokenSymbol = "TTC"
                findViewById<TextView>(R.id.amount_title).setText(getString(R.string.amount_deposited))
                findViewById<TextView>(R.id.description_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.description_tv).text = getString(R.string.reward_will_reach)
            }
        }
        // Runs before any limit data exists, so the hint and labels first show the initial
        // `minAmount` "0.000001" and an empty `maxAmount`.
        refreshTokenUiState()

        updateWillStakeText()

        // Both listeners are attached after the initial `refreshTokenUiState`, so its
        // `setText("")` happens before they are registered.
        findViewById<EditText>(R.id.amount_input_et).onFocusChangeListener = AmountInputFocusListener(this)

        findViewById<EditText>(R.id.amount_input_et).addTextChangedListener(AmountInputWatcher(this))

        findViewById<ImageView>(R.id.amount_input_close).setOnClickListener(TigrisActionClickListener2(6, this))
        findViewById<TextView>(R.id.amount_input_max).setOnClickListener(TigrisActionClickListener2(7, this))
        findViewById<ImageView>(R.id.borrow_amount_guide).setOnClickListener(TigrisActionClickListener2(8, this))
        findViewById<View>(R.id.tigris_action_placeholder).setOnClickListener(TigrisActionClickListener2(9, this))

        findViewById<ImageView>(R.id.agreement_check).setOnClickListener(TigrisActionClickListener2(0, this))
        findViewById<TextView>(R.id.agreement).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.agreement).setHighlightColor(resources.getColor(R.color.transparent))
        WalletUtils.highlightText(this, findViewById<TextView>(R.id.agreement), getString(R.string.read_agree_stake_agreement), getString(R.string.stake_agreement), R.color.ttc_green, TigrisLinkSpan(this))

        // Submit starts disabled and only changes through `updateSubmitEnabled`.
        findViewById<TigrisText>(R.id.tigris_text).applyDisabledStyle()

        findViewById<TigrisText>(R.id.tigris_text).setOnClickListener(TigrisActionClickListener2(1, this))
        findViewById<TextView>(R.id.skip_btn).setOnClickListener(TigrisActionClickListener2(2, this))

        // The password popup must exist before any listener calls `getTransPwdWindow`, because the
        // field is `lateinit`.
        transPwdWindow = PasswordPopup(activity)
        transPwdWindow.setPasswordListener(SendConfirmListener(this))
        // The loading indicator stays up until the first reply reaches `handleMessage`, which
        // dismisses it.
        showLoading(true)

        startPolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending delayed messages (10, 14, 15, 16), so none of them runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * With pledge data and an input, shows price × amount × 0.5. Example: price 2 and amount 10
     * give 10. If `borrowLimit` is also set, its block runs afterwards and overwrites the value
     * with price × converted `title`.
     */
    private fun updateBorrowingValue() :Unit {
        if (pledgeInfo != null && amount.isNotBlank()) {
            val price = BigDecimal(TokenPriceDao.getPriceByType(true))
            val assets = price.multiply(BigDecimal(amount))
            // `BigDecimal(0.5)` is exact, so this halving adds no rounding error.
            val collateral = assets.multiply(BigDecimal(0.5))
            findViewById<TextView>(R.id.borrowing_amount_value).text = WalletUtils.formatLargeNumber(collateral)
        }
        borrowLimit?.apply {
            val price = BigDecimal(TokenPriceDao.getPriceByType(true))
            val value = WalletUtils.toDecimalAmount(this.title)
            val debt = price.multiply(value)
            findViewById<TextView>(R.id.borrowing_amount_value).text = WalletUtils.formatLargeNumber(debt)
        }
    }

    /**
     * Starts from the server's rate in `url`. When an amount is typed and `subtitle` is non-zero,
     * it recomputes the rate from `author`, `summary` and the input converted by the matching
     * attribute's `rate`.
     */
    private fun updateCollateralRateText() :Unit {
        borrowLimit?.apply {
            var pms = this.url//抵押率

            //计算输入金额后的抵押率
            if (amount.isNotBlank()) {
                // Stays "0" when no attribute matches `tokenSymbol`, so the input then adds
                // nothing to the rate.
                var currentTicker = "0"
                for (info in this.attributes) {
                    if (info.symbol == tokenSymbol) {
                        val inputTicker = BigDecimal(info.rate).multiply(BigDecimal(amount))
                        currentTicker = WalletUtils.toSmallestUnit(inputTicker.toString())
                        break
                    }
                }
                //更新抵押率
                val growth = BigDecimal(this.author).add(BigDecimal(this.summary)).add(BigDecimal(currentTicker))
                val collateral = BigDecimal(this.subtitle)

                // The quotient is cut to 6 places before the percentage is rounded to 2. Example:
                // author 300, summary 0, converted input 200 and subtitle 1000 give 500 / 1000 =
                // 0.500000, which becomes "50.00" and is shown green. A subtitle of zero keeps
                // the rate from the server record.
                if (collateral.signum() != 0) {
                    pms = growth.divide(collateral, 6, RoundingMode.DOWN).multiply(BigDecimal("100")).setScale(2, RoundingMode.HALF_UP).toString()
                }
            }
            // Colour bands by value: exactly 0 white, up to 50 green, up to 80 yellow, up to 100
            // red; anything above 100 replaces the text with "--%". Example: "85.00" is shown red.
            findViewById<TextView>(R.id.collateral_rate_value).text = "$pms%"

            //更新抵押率颜色
            if (pms.toFloat() == 0.0f) {
                findViewById<TextView>(R.id.collateral_rate_value).setTextColor(ContextCompat.getColor(activity, R.color.white))
            } else if (pms.toFloat() <= 50) {
                findViewById<TextView>(R.id.collateral_rate_value).setTextColor(ContextCompat.getColor(activity, R.color.tigris_green))
            } else if (pms.toFloat() <= 80) {
                findViewById<TextView>(R.id.collateral_rate_value).setTextColor(ContextCompat.getColor(activity, R.color.tigris_yellow))
            } else if (pms.toFloat() <= 100) {
                findViewById<TextView>(R.id.collateral_rate_value).setTextColor(ContextCompat.getColor(activity, R.color.tigris_red))
            } else {
                findViewById<TextView>(R.id.collateral_rate_value).text = "--%"
                findViewById<TextView>(R.id.collateral_rate_value).setTextColor(ContextCompat.getColor(activity, R.color.white_trans_30))
            }
        }
    }

    /**
     * Resets the input and all three error lines, then redraws the chosen token and the limit line
     * for the current type. It is called after every limit reply and every token change.
     */
    private fun refreshTokenUiState() :Unit {
        findViewById<EditText>(R.id.amount_input_et).setText("")
        findViewById<TextView>(R.id.amount_error).text = ""
        findViewById<TextView>(R.id.borrowing_amount_error).text = ""
        findViewById<TextView>(R.id.service_fee_error).text = ""

        when (tokenSymbol) {
            "CUSD" -> {
                findViewById<ImageView>(R.id.choose_token_icon).setImageResource(R.mipmap.logo_cusd_white_trans30)
                findViewById<TextView>(R.id.choose_token_symbol).text = "CUSD"
            }
            "CCNY" -> {
                findViewById<ImageView>(R.id.choose_token_icon).setImageResource(ccnyModel.tokenIconResId)
                findViewById<TextView>(R.id.choose_token_symbol).text = ccnyModel.symbol
            }
            "CKRW" -> {
                findViewById<ImageView>(R.id.choose_token_icon).setImageResource(R.mipmap.logo_ckrw_white_trans30)
                findViewById<TextView>(R.id.choose_token_symbol).text = "CKRW"
            }
            "TTC" -> {
                findViewById<ImageView>(R.id.choose_token_icon).setImageResource(ttcModel.tokenIconResId)
                findViewById<TextView>(R.id.choose_token_symbol).text = ttcModel.symbol
                when (operateType) {
                    4, 6, 0 -> {
                        findViewById<TextView>(R.id.choose_token_middle_text).text = getString(R.string.balance_x, ttcModel.balance)
                    }
                }
                // Re-runs the last-TTC check because this method has just cleared the error line.
                checkWithdrawLast1Ttc()
            }
            "CLAY" -> {
                findViewById<ImageView>(R.id.choose_token_icon).setImageResource(clayModel.tokenIconResId)
                findViewById<TextView>(R.id.choose_token_symbol).text = clayModel.symbol
                when (operateType) {
                    4, 6, 0 -> {
                        findViewById<TextView>(R.id.choose_token_middle_text).text = getString(R.string.balance_x, clayModel.balance)
                    }
                }
            }
        }

        findViewById<EditText>(R.id.amount_input_et).hint = getString(R.string.please_input_amount, tokenSymbol)

        // The limit line shows the minimum for deposits, the maximum for withdraw and borrow, and
        // the outstanding amount for repay.
        when (operateType) {
            0, 4, 6 -> {
                findViewById<TextView>(R.id.still_borrow_x).text = getString(R.string.min_amount_x, minAmount)
            }
            1 -> {
                findViewById<TextView>(R.id.still_borrow_x).text = getString(R.string.max_withdraw_x, maxAmount)
            }
            2,5 -> {
                findViewById<TextView>(R.id.still_borrow_x).text = getString(R.string.max_borrow_x, maxAmount)
                // The max shortcut is visible only when the borrow ceiling reaches the minimum.
                // Example: max "5" and min "10" hide it. The visibility stays unchanged while
                // either limit is empty.
                if (maxAmount.isNotEmpty() && minAmount.isNotEmpty()) {
                    if (BigDecimal(maxAmount) >= BigDecimal(minAmount)) {
                        findViewById<TextView>(R.id.amount_input_max).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.amount_input_max).visibility = View.GONE
                    }
                }
            }
            3 -> {
                findViewById<TextView>(R.id.still_borrow_x).text = getString(R.string.need_to_repay_x, maxAmount, tokenSymbol)
            }
        }
    }

    /**
     * Sends the one limit request that matches the operate type; the reply arrives as 1078, 1080,
     * 1082 or 1084.
     */
    fun startPolling() {
        when (operateType) {
            0, 4, 6 -> {
                WalletRequests.getStakeLimits(activity, handler)
            }
            1 -> {
                WalletRequests.getWithdrawLimits(activity, handler)
            }
            2,5 -> {
                WalletRequests.getBorrowLimits(activity, handler)
            }
            3 -> {
                WalletRequests.getRepayLimits(activity, handler)
            }
        }
        // Removes any pending 14 before posting a new one 30000 ms later, so at most one is queued
        // at a time.
        handler.removeMessages(14)
        handler.sendEmptyMessageDelayed(14, 30000)
    }

    /**
     * Each non-null source overwrites `minAmount`/`maxAmount` for the current symbol, with
     * case-insensitive matching. Sources are checked in the order pledge, withdraw, borrow, repay,
     * so the last one that matches wins.
     */
    private fun updateLimitValues() :Unit {
        pledgeInfo?.apply {
            for (info in this.items) {
                if (info.symbol.equals(tokenSymbol, true)) {
                    minAmount = WalletUtils.fromSmallestUnit(info.minimumPledge)
                    // For deposits the maximum is the wallet's available balance for that symbol,
                    // not a server figure.
                    maxAmount = WalletUtils.fromSmallestUnit(TokenDao.getBySymbol(info.symbol).availableSum)
                    break
                }
            }
        }
        withdrawLimit?.apply {
            // Withdraw and repay adopt the first listed key when no symbol has been chosen yet.
            if (tokenSymbol.isEmpty() && this.items.isNotEmpty()) {
                tokenSymbol = this.items[0].key
            }
            for (info in this.items) {
                if (info.key.equals(tokenSymbol, true)) {
                    maxAmount = WalletUtils.fromSmallestUnit(info.value)
                    minAmount = "0.000001"
                    break
                }
            }
        }
        borrowLimit?.apply {
            for (info in this.fields) {
                if (info.key.equals(tokenSymbol, true)) {
                    maxAmount = WalletUtils.fromSmallestUnit(info.hint)
                    minAmount = WalletUtils.fromSmallestUnit(info.value)
                    // The safe maximum is kept apart from `maxAmount`; it is truncated by
                    // `truncateDecimals` here because the shared truncation below covers only the
                    // min and max.
                    safeMaxAmount = WalletUtils.fromSmallestUnit(info.label)
                    safeMaxAmount = WalletUtils.truncateDecimals(safeMaxAmount)
                    break
                }
            }
        }
        repayLimit?.apply {
            if (tokenSymbol.isEmpty() && this.items.isNotEmpty()) {
                tokenSymbol = this.items[0].key
            }
            for (info in this.items) {
                if (info.key.equals(tokenSymbol, true)) {
                    maxAmount = WalletUtils.fromSmallestUnit(info.value)
                    minAmount = "0.000001"
                    break
                }
            }
        }

        minAmount = WalletUtils.truncateDecimals(minAmount)
        maxAmount = WalletUtils.truncateDecimals(maxAmount)
        // Minimums below the 0.000001 input step collapse to "0". Example: a truncated minimum of
        // "0.0000001", if `truncateDecimals` left it unchanged, becomes "0".
        if (BigDecimal(minAmount) < BigDecimal("0.000001")) {
            minAmount = "0"
        }
    }

    private fun checkClayBalanceFor() :Unit {
        val clay = TokenDao.getBySymbol("CLAY")
        val clayBalance = BigDecimal(clay.availableSum)
        // Compares the raw CLAY `availableSum` with `serviceFee`, which is in smallest units,
        // without converting either.
        clayEnough = clayBalance >= serviceFee
        if (clayEnough) {
            findViewById<TextView>(R.id.service_fee_error).text = ""
        } else {
            findViewById<TextView>(R.id.service_fee_error).text = getString(R.string.not_enough_clay, "CLAY")
        }
    }

    private fun checkWithdrawLast1Ttc():Unit {
        //提款：如果剩余可提金额小于0.000001，但是还有剩余金额
        if (operateType == 1) {
            withdrawLimit?.also {
                // Shows the tip and invalidates input when the TTC withdraw maximum is below
                // 0.000001 yet `cursor` converts to at least 0.000001. Example: maximum "0" and a
                // converted cursor of 0.5 show the tip.
                if (tokenSymbol == "TTC"
                        && maxAmount.isNotEmpty() && BigDecimal(maxAmount).compareTo(BigDecimal("0.000001")) < 0
                        && WalletUtils.toDecimalAmount(it.cursor).compareTo(BigDecimal("0.000001")) >= 0) {
                    findViewById<TextView>(R.id.amount_error).text = getString(R.string.withdraw_last_1_ttc_tips)
                    amountValid = false
                }
            }
        }
    }

    private fun updateWillStakeText(): Unit {
        val ttcClaim = intent.getStringExtra("ttc_from_ttc")
        val ttcClay = intent.getStringExtra("ttc_from_clay")
        val clayClay = intent.getStringExtra("clay_from_clay")

        // Missing or blank extras count as zero, so launches made with `start` show no claim text.
        val ttcFromTtc = if (ttcClaim.isNullOrBlank()) BigDecimal.ZERO else WalletUtils.toDecimalAmount(ttcClaim)
        val ttcFromClay = if (ttcClay.isNullOrBlank()) BigDecimal.ZERO else WalletUtils.toDecimalAmount(ttcClay)
        val clayClaim = if (clayClay.isNullOrBlank()) BigDecimal.ZERO else WalletUtils.toDecimalAmount(clayClay)

        when (operateType) {
            //存款
            0 -> {
                // TTC deposit shows only the TTC-from-TTC figure. Otherwise the two TTC figures
                // are summed. Example: converted values of 1 and 2 give 3, shown even when only
                // the CLAY claim is positive.
                if (tokenSymbol == "TTC") {
                    if (ttcFromTtc > BigDecimal.ZERO) {
                        findViewById<TextView>(R.id.to_be_claimed_will_stake).text =
                                getString(R.string.ttc_from_ttc_will_stake, WalletUtils.formatLargeNumber(ttcFromTtc))
                    }
                } else {
                    if (ttcFromTtc + ttcFromClay > BigDecimal.ZERO || clayClaim > BigDecimal.ZERO) {
                        findViewById<TextView>(R.id.to_be_claimed_will_stake).text =
                                getString(R.string.ttc_clay_will_stake, WalletUtils.formatLargeNumber(ttcFromTtc + ttcFromClay))
                    }
                }
            }

            //提款
            1 -> {
                if (ttcFromTtc + ttcFromClay > BigDecimal.ZERO || clayClaim > BigDecimal.ZERO) {
                    findViewById<TextView>(R.id.to_be_claimed_will_stake).text =
                            getString(R.string.ttc_clay_will_stake, WalletUtils.formatLargeNumber(ttcFromTtc + ttcFromClay))
                }
            }

            // Types 4 and 6 and every remaining type blank the line; types 0 and 1 leave its
            // current text when nothing is positive.
            4,6 -> {
                findViewById<TextView>(R.id.to_be_claimed_will_stake).text = ""
            }
            else -> {
                findViewById<TextView>(R.id.to_be_claimed_will_stake).text = ""
            }
        }
    }

    /**
     * Builds the token list from every limit source that is loaded. Keys here are compared
     * case-sensitively, unlike in `updateLimitValues`, and a model is added once per matching key,
     * so repeated keys repeat it.
     */
    private fun showTokenSelector(view: View) {
        val tokenNameList: ArrayList<SelectTokenModel> = ArrayList()

        // Pledge data offers both deposit tokens, whatever symbols its items list.
        if (pledgeInfo != null) {
            tokenNameList.add(ttcModel)
            tokenNameList.add(clayModel)
        }

        withdrawLimit?.apply {
            for (info in this.items) {
                if (info.key.equals("TTC")) {
                    tokenNameList.add(ttcModel)
                }
                if (info.key.equals("CLAY")) {
                    tokenNameList.add(clayModel)
                }
            }
        }

        borrowLimit?.apply {
            for (info in this.fields) {
                if (info.key.equals("CUSD")) {
                    tokenNameList.add(cusdModel)
                }
                if (info.key.equals("CCNY")) {
                    tokenNameList.add(ccnyModel)
                }
                if (info.key.equals("CKRW")) {
                    tokenNameList.add(ckrwModel)
                }
            }
        }

        repayLimit?.apply {
            for (info in this.items) {
                if (info.key.equals("CUSD")) {
                    tokenNameList.add(cusdModel)
                }
                if (info.key.equals("CCNY")) {
                    tokenNameList.add(ccnyModel)
                }
                if (info.key.equals("CKRW")) {
                    tokenNameList.add(ckrwModel)
                }
            }
        }

        // The popup is created once and then rebuilt in place with the new list; `show` runs only
        // when it is not already visible.
        var popup = tokenSelectPopup
        if (popup == null) {
            popup = HintPopupWindow(activity, tokenNameList, view, 0)
        } else {
            popup.buildTokenItems(tokenNameList, view)
        }

        if (!popup.isShowing()) {
            popup.show()
        }
        tokenSelectPopup = popup
        // The dismiss listener is attached after every open, and the arrow is flipped to point up.
        tokenSelectPopup!!.setOnDismissListener(ChooseTokenDismissListener(this))
        findViewById<ImageView>(R.id.choose_token_down_arrow).setImageResource(R.mipmap.arrow_up_white)
    }

    /**
     * Fills the shared `tigrisTxInfo` from the current state for the confirmed hash. The record
     * type is 1 for deposits, 2 for withdraw, 4 for borrow and 5 for repay. It must run before
     * `sendTigrisTx`.
     */
    private fun submitTransaction(txHash: String) {
        when (operateType) {
            //存款
            0,4,6 -> {
                tigrisTxInfo.type = 1
            }
            //提款
            1 -> {
                tigrisTxInfo.type = 2
            }
            //借币
            2,5 -> {
                tigrisTxInfo.type = 4
            }
            //还币
            3 -> {
                tigrisTxInfo.type = 5
            }
        }

        tigrisTxInfo.symbol = tokenSymbol
        // Uses the current `amount`, so editing the field between submit and confirmation changes
        // the recorded value.
        tigrisTxInfo.amount = WalletUtils.toSmallestUnit(amount)
        tigrisTxInfo.timestamp = System.currentTimeMillis()
        tigrisTxInfo.txHash = txHash
        tigrisTxInfo.from = WalletPrefs.getTtcAddress()
        tigrisTxInfo.to = ContractStore.getAddress("CDS")
        // Gas price and limit are fixed constants, not values taken from the sent transaction.
        tigrisTxInfo.gasPrice = "10"
        tigrisTxInfo.gasLimit = 10000
        // Repay also records the CLAY fee and its equivalent in the repaid token.
        if (operateType == 3) {//还币
            tigrisTxInfo.fee = Details()
            tigrisTxInfo.fee.feeAmount = serviceFee.toBigInteger().toString()
            tigrisTxInfo.fee.feeSymbol = "CLAY"
            tigrisTxInfo.fee.tokenSymbol = tokenSymbol
            repayLimit?.apply {
                for (asset in this.tags) {
                    if (asset.symbol == tokenSymbol) {
                        val clayTicker = BigDecimal(TokenDao.getBySymbol("CLAY").rate)
                        val price = serviceFee
                        val rate = clayTicker.multiply(price)

                        val usdtTicker = BigDecimal(asset.rate)
                        // The equivalent is CLAY rate × fee ÷ asset rate, rounded HALF_EVEN and
                        // cut to an integer. Example: CLAY rate 2, fee 500 and asset rate 4 give
                        // 250.
                        val clay = rate.divide(usdtTicker, RoundingMode.HALF_EVEN)
                        tigrisTxInfo.fee.tokenAmount = clay.toBigInteger().toString()
                        break
                    }
                }
            }
        }
        // Each list field gets a single default-constructed element, and the record is marked
        // unconfirmed.
        tigrisTxInfo.labels = arrayOf(Labels())
        tigrisTxInfo.borrowedAssets = arrayOf(BorrowedAsset())
        tigrisTxInfo.claimItems = arrayOf(Chunk.ClaimRequestItem())
        tigrisTxInfo.confirmed = false
    }
}
