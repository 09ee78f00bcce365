/*
 * Shows the Tigris staking and borrowing dashboard and runs the reward-claim flow. onCreate builds
 * the static header and listeners and shows a loading state. onResume requests the dashboard, and
 * handleMessage receives every result through the activity's Handler, keyed by msg.what. The
 * dashboard reply fills both panels and stores the claimable TTC and CLAY amounts. Later claim and
 * withdraw replies use those amounts to withdraw CLAY through ContractCalls and to submit Chunk
 * records built by buildClaimRequest, whose type depends on claimMode.
 */
package com.velverio.wallet.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.proto.ClaimRewardInfo
import app.proto.Chunk
import app.proto.Labels
import app.proto.BorrowedAsset
import app.proto.PayloadEnvelope

import com.velverio.wallet.R
import com.velverio.wallet.cache.ContractStore
import com.velverio.wallet.cache.NtfJumpStore
import com.velverio.wallet.cache.TokenPriceDao
import com.velverio.wallet.model.SelectNameModel
import com.velverio.wallet.util.ContractCalls
import com.velverio.wallet.util.PopupCloseListener
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletHelper
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.DraggingPanelRelativeLayout
import com.velverio.wallet.widget.HintPopupWindow
import com.velverio.wallet.widget.PasswordPopup
import com.velverio.wallet.widget.TigrisText

import java.math.BigDecimal
import java.math.BigInteger

/**
 * Implements Handler.Callback so that request and contract-call results arrive as Messages on the
 * handler field and are routed by their what code in handleMessage.
 */
class TigrisActivity : BaseActivity(), Handler.Callback {
    /**
     * These static accessors let code outside this class read or change private fields such as
     * popupWindow, moreMenu and claimMode, which have no public accessors of their own.
     */
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, TigrisActivity::class.java))
        }

        @JvmStatic
        fun setPopupWindow(activity: TigrisActivity, window: PopupWindow?) {
            activity.popupWindow = window
        }

        @JvmStatic
        fun getTigrisMainInfo(activity: TigrisActivity): ClaimRewardInfo? {
            return activity.tigrisMainInfo
        }

        @JvmStatic
        fun getMoreMenu(activity: TigrisActivity): HintPopupWindow? {
            return activity.moreMenu
        }

        @JvmStatic
        fun setClaimMode(activity: TigrisActivity, claimMode: Int) {
            activity.claimMode = claimMode
        }

        /**
         * transPwdWindow is lateinit and assigned in onCreate, so calling this before onCreate
         * throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getTransPwdWindow(activity: TigrisActivity): PasswordPopup {
            return activity.transPwdWindow
        }
    }

    /**
     * Holds the last dashboard reply from the 1076 message; it stays null until the first
     * successful reply.
     */
    var tigrisMainInfo: ClaimRewardInfo? = null

    /**
     * The popup that the 10034, 10036 and 10042 handlers dismiss and that onBackPressed closes
     * first; it is assigned only through setPopupWindow.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Keeps the liquidation detail popup so onDestroy can dismiss it before the activity's window
     * goes away.
     */
    private var liquidationPop: PopupWindow? = null

    private lateinit var transPwdWindow: PasswordPopup

    private var moreMenu: HintPopupWindow? = null

    /**
     * Chooses the record type in buildClaimRequest: 0 gives type 2 and 1 gives type 1. It is
     * changed from outside through setClaimMode.
     */
    var claimMode = 0

    /**
     * Ensures the title-margin adjustment in onWindowFocusChanged runs only on the first focus
     * gain.
     */
    private var firstLayout = true

    /**
     * Created while the activity is constructed, so it binds to the main thread's Looper and
     * handleMessage runs on the UI thread.
     */
    val handler = Handler(this)

    /**
     * Passed as the key to ContractCalls.withdrawCLAY; this class only reads it and never assigns
     * it.
     */
    var privateKey: String = ""

    /**
     * Sum of claimableTtc and claimableTtcExtra in smallest units, refreshed on each dashboard
     * reply and used as the TTC amount in claim records.
     */
    var toBeClaimedTTC = BigInteger.ZERO

    /**
     * Claimable CLAY in smallest units from the last dashboard reply; the claim handlers withdraw
     * it only when it reaches the 0.000001 threshold.
     */
    private var toBeClaimedClay = BigInteger.ZERO

    /**
     * Every message first dismisses the loading indicator, and every branch returns true so the
     * Handler treats the message as consumed; codes not listed are ignored.
     */
    @SuppressLint("SetTextI18n")
    override fun handleMessage(msg: Message): Boolean {
        dismissLoading()
        if (msg == null) return true
        when (msg.what) {
            // Tigris 主页信息
            1076 -> {
                // The type check keeps an unexpected payload from reaching the cast below; a
                // non-matching obj leaves the screen as it was.
                if (msg.obj is ClaimRewardInfo) {
                    val info = msg.obj as ClaimRewardInfo
                    tigrisMainInfo = info
                    // Empty earnings are replaced with "0" so the BigDecimal constructor further
                    // down always receives a number string.
                    if (info.toBeClaimedEarnings.isEmpty()) {
                        info.toBeClaimedEarnings = "0"
                    }

                    // 质押借币
                    findViewById<TextView>(R.id.borrow_power_title).text =
                        getString(
                            R.string.borrowing_power_legal_currency,
                            WalletUtils.currencyCode(true)
                        )
                    findViewById<TextView>(R.id.borrow_balance_ttile).text =
                        getString(
                            R.string.borrow_balance_legal_currency,
                            WalletUtils.currencyCode(true)
                        )

                    // 列表上部分
                    findViewById<TextView>(R.id.tigris_staking_balance).text =
                        WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(info.stakingBalance))
                    // 价格 * 数量 ==> 折合法币
                    val borrowPower = BigDecimal(TokenPriceDao.getPriceByType(true))
                        .multiply(WalletUtils.toDecimalAmount(info.borrowPower))
                    // Both fiat figures are the token price times the decimal amount; for example,
                    // a price of 2 and a borrowing power of 150 display as 300.
                    val borrowValue = BigDecimal(TokenPriceDao.getPriceByType(true))
                        .multiply(WalletUtils.toDecimalAmount(info.borrowValue))


                    findViewById<TextView>(R.id.tigris_borrowing_power).text =
                        WalletUtils.formatLargeNumber(borrowPower)
                    findViewById<TextView>(R.id.tigris_borrowing_balance).text =
                        WalletUtils.formatLargeNumber(borrowValue)

                    // 已质押 Part start
                    if (info.stakingTxCount > 0) {
                        // The in-process label is shown only for a positive count and is hidden
                        // otherwise, so a stale count from an earlier reply does not stay visible.
                        findViewById<TextView>(R.id.staking_title_tx_in_process).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.staking_title_tx_in_process).text =
                            getString(R.string.x_tx_are_in_process, info.stakingTxCount)
                    } else {
                        findViewById<TextView>(R.id.staking_title_tx_in_process).visibility =
                            View.GONE
                    }

                    findViewById<TextView>(R.id.staking_yesterday_income).text =
                        StringBuilder("+")
                            .append(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(info.yesterdayIncome)))
                            .toString()
                    // 累计收益, 不为 0 时带下划线
                    val stakingInterestEarned = SpannableStringBuilder()
                    // Becomes true only when earnings count as zero, and is handed to
                    // StakingClaimClickListener together with the info.
                    var isNeeddEnableIncomeButton = false

                    // 累计收益为 0 情况
                    if (BigDecimal(info.toBeClaimedEarnings).compareTo(
                            BigDecimal(
                                WalletUtils.toSmallestUnit(
                                    "0.000001"
                                )
                            )
                        ) <= 0
                    ) {
                        // Earnings at or below the smallest-unit value of 0.000001 display as a
                        // plain "0" in dimmed colour without an underline.
                        isNeeddEnableIncomeButton = true
                        stakingInterestEarned.append("0")
                        findViewById<TextView>(R.id.staking_interest_earned).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white_trans_50
                            )
                        )
                        // 累计收益不是 0 的情况
                    } else {
                        // Non-zero earnings are shown in white with a leading "+", and the whole
                        // text is underlined by the span below.
                        findViewById<TextView>(R.id.staking_interest_earned).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white
                            )
                        )
                        findViewById<TextView>(R.id.staking_interest_earned).text =
                            StringBuilder("+")
                                .append(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(info.toBeClaimedEarnings)))
                                .toString()
                        stakingInterestEarned.append("+${WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(info.toBeClaimedEarnings))}")
                        // 下划线
                        stakingInterestEarned.setSpan(
                            UnderlineSpan(),
                            0,
                            stakingInterestEarned.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The spannable assigned here is the final text, so the underline, or the
                    // plain "0", is what the user sees.
                    findViewById<TextView>(R.id.staking_interest_earned).text =
                        stakingInterestEarned

                    // The listener is rebuilt on every reply so that it captures the newest info
                    // and the current zero-earnings flag.
                    findViewById<LinearLayout>(R.id.staking_to_be_claimed_layout).setOnClickListener(
                        StakingClaimClickListener(this, isNeeddEnableIncomeButton, info)
                    )

                    // 年化利率
                    findViewById<TextView>(R.id.staking_annualized_rate).text =
                        "${info.annualRate}%"
                    // 已质押 Part end

                    val addItems = info.stakingAssets

                    // Both asset rows are hidden before the loop, so an asset missing from this
                    // reply does not keep a row from a previous reply; keys other than TTC and
                    // CLAY are skipped.
                    findViewById<View>(R.id.item_staking_ttc).visibility = View.GONE
                    findViewById<View>(R.id.item_staking_clay).visibility = View.GONE

                    for (item in addItems) {
                        if (item.key == "TTC") {
                            findViewById<View>(R.id.item_staking_ttc).visibility = View.VISIBLE
                            bindAssetItem(
                                findViewById(R.id.item_staking_ttc),
                                0,
                                R.mipmap.logo_ttc_white_trans30,
                                item.key,
                                item.value,
                                item.unit
                            )
                        } else if (item.key == "CLAY") {
                            findViewById<View>(R.id.item_staking_clay).visibility = View.VISIBLE
                            bindAssetItem(
                                findViewById(R.id.item_staking_clay),
                                0,
                                R.mipmap.logo_clay_white_trans30,
                                item.key,
                                item.value,
                                item.unit
                            )
                        }
                    }

                    // 提取按钮
                    findViewById<TextView>(R.id.tigris_staking_withdraw_btn).setOnClickListener(
                        TigrisClaimClickListener(0, this, info)
                    )
                    // 投入按钮
                    findViewById<TextView>(R.id.tigris_staking_deposit_btn).setOnClickListener(
                        TigrisClaimClickListener(1, this, info)
                    )
                    // 一键领取中需要的钱
                    toBeClaimedTTC =
                        BigInteger(info.claimableTtc).add(BigInteger(info.claimableTtcExtra))
                    // These amounts are kept as BigIntegers in smallest units; for example,
                    // claimableTtc "5" plus claimableTtcExtra "2" gives toBeClaimedTTC 7.
                    toBeClaimedClay = BigInteger(info.claimableClay)

                    // 质押借币
                    if (WalletPrefs.isFirstBorrow()) {
                        // A first-time borrower sees the guide instead of the borrowing list;
                        // onActivityResult swaps them back when request code 3 returns result 13.
                        findViewById<ScrollView>(R.id.borrow_guide_layout).visibility =
                            View.VISIBLE
                        findViewById<ScrollView>(R.id.tigris_borrowing_scroll_view).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.borrow_guide_rate).text = "${info.serviceRate}%"
                        findViewById<TigrisText>(R.id.tigris_text).applyEnabledStyle()
                        findViewById<TigrisText>(R.id.tigris_text).setOnClickListener(
                            TigrisClickListener(0, this, info)
                        )
                    } else {
                        findViewById<ScrollView>(R.id.borrow_guide_layout).visibility =
                            View.GONE
                        findViewById<ScrollView>(R.id.tigris_borrowing_scroll_view).visibility =
                            View.VISIBLE
                    }

                    // This follows the same show-or-hide rule as the staking in-process label,
                    // driven by borrowingTxCount.
                    if (info.borrowingTxCount > 0) {
                        findViewById<TextView>(R.id.borrowing_title_tx_in_process).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.borrowing_title_tx_in_process).text =
                            getString(R.string.x_tx_are_in_process, info.borrowingTxCount)
                    } else {
                        findViewById<TextView>(R.id.borrowing_title_tx_in_process).visibility =
                            View.GONE
                    }

                    findViewById<TextView>(R.id.borrowing_pledge_rate).text =
                        "${info.pledgeRate}%"

                    val rate = info.pledgeRate
                    val rateFlt = rate.toFloat()
                    // The colour bands are inclusive at the top: up to 50 is green, up to 80 is
                    // yellow and up to 100 is red. Anything higher replaces the text with "--%";
                    // for example, 65.5 is yellow and 120 shows "--%".
                    if (rateFlt <= 50) {
                        findViewById<TextView>(R.id.borrowing_pledge_rate).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.tigris_green
                            )
                        )
                    } else if (rateFlt <= 80) {
                        findViewById<TextView>(R.id.borrowing_pledge_rate).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.tigris_yellow
                            )
                        )
                    } else if (rateFlt <= 100) {
                        findViewById<TextView>(R.id.borrowing_pledge_rate).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.tigris_red
                            )
                        )
                    } else {
                        findViewById<TextView>(R.id.borrowing_pledge_rate).text =
                            "--%"
                        findViewById<TextView>(R.id.borrowing_pledge_rate).setTextColor(
                            ContextCompat.getColor(
                                mContext,
                                R.color.white_trans_30
                            )
                        )
                    }
                    findViewById<TextView>(R.id.borrowing_service_rate).text =
                        "${info.serviceRate}%"
                    // The three borrowed-asset rows are reset to hidden, and only the symbols
                    // CUSD, CCNY and CKRW in this reply turn one back on.
                    findViewById<View>(R.id.item_borrowing_cusd).visibility = View.GONE
                    findViewById<View>(R.id.item_borrowing_ccny).visibility = View.GONE
                    findViewById<View>(R.id.item_borrowing_ckrw).visibility = View.GONE
                    for (item in info.borrowedAssets) {

                        when (item.symbol) {
                            "CUSD" -> {
                                findViewById<View>(R.id.item_borrowing_cusd).visibility = View.VISIBLE
                                // Style 1 hides the amount line, so the empty amount string is
                                // never formatted; only borrowedValue is shown as the converted
                                // figure.
                                bindAssetItem(
                                    findViewById(R.id.item_borrowing_cusd),
                                    1,
                                    R.mipmap.logo_cusd_white_trans30,
                                    item.symbol,
                                    "",
                                    item.borrowedValue
                                )
                            }

                            "CCNY" -> {
                                findViewById<View>(R.id.item_borrowing_ccny).visibility = View.VISIBLE
                                bindAssetItem(
                                    findViewById(R.id.item_borrowing_ccny),
                                    1,
                                    R.mipmap.logo_ccny_white_trans30,
                                    item.symbol,
                                    "",
                                    item.borrowedValue
                                )
                            }

                            "CKRW" -> {
                                findViewById<View>(R.id.item_borrowing_ckrw).visibility = View.VISIBLE
                                bindAssetItem(
                                    findViewById(R.id.item_borrowing_ckrw),
                                    1,
                                    R.mipmap.logo_ckrw_white_trans30,
                                    item.symbol,
                                    "",
                                    item.borrowedValue
                                )
                            }
                        }
                    }

                    // 借款按钮
                    findViewById<TextView>(R.id.tigris_borrowing_borrow_btn).setOnClickListener(
                        TigrisClickListener(1, this, info)
                    )
                    // 还款按钮
                    findViewById<TextView>(R.id.tigris_borrowing_repay_btn).setOnClickListener(
                        TigrisClickListener(2, this, info)
                    )
                    // The panel stays INVISIBLE from onCreate until the first dashboard reply has
                    // filled it.
                    findViewById<DraggingPanelRelativeLayout>(R.id.dragging_panel_layout).visibility =
                        View.VISIBLE
                    // This runs after the first-borrow branch and can override it: state 2 hides
                    // the guide and the borrowing list, and any state other than 0 or 2 hides both
                    // sections and shows the special-state layout.
                    when (WalletPrefs.getTigrisState()) {
                        0 -> {
                            findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.my_back_layout_right_iv1).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.my_back_layout_right_iv2).visibility =
                                View.VISIBLE
                        }

                        2 -> {
                            findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).visibility =
                                View.GONE
                            findViewById<ScrollView>(R.id.borrow_guide_layout).visibility =
                                View.GONE
                            findViewById<ScrollView>(R.id.tigris_borrowing_scroll_view).visibility =
                                View.GONE
                            findViewById<ImageView>(R.id.my_back_layout_right_iv1).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.my_back_layout_right_iv2).visibility =
                                View.VISIBLE
                        }

                        else -> {
                            findViewById<LinearLayout>(R.id.tigris_special_state_layout).visibility =
                                View.VISIBLE

                            findViewById<LinearLayout>(R.id.tigris_staking_title_layout).visibility =
                                View.GONE
                            findViewById<ScrollView>(R.id.tigris_staking_scroll_view).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).visibility =
                                View.GONE
                            findViewById<ScrollView>(R.id.tigris_borrowing_scroll_view).visibility =
                                View.GONE
                            findViewById<ScrollView>(R.id.borrow_guide_layout).visibility =
                                View.GONE
                        }
                    }

                    // 清算通知 id 有变化时重新请求
                    if (info.liquidationNotificationId != WalletPrefs.getLiquidationNtfId()) {
                        // The new id is saved before the request, so each distinct liquidation
                        // notification id triggers only one detail request.
                        WalletPrefs.setLiquidationNtfId(info.liquidationNotificationId)
                        WalletRequests.getLiquidation(mContext, info.liquidationNotificationId, handler)
                    }
                }
            }

            // 主页信息请求失败
            1077 -> {
                // A failed dashboard request shows its message as a toast only when the payload is
                // a String.
                if (msg.obj is String) {
                    val str = msg.obj as String
                    ToastUtil.showShortOrNull(str)
                }
            }

            1096 -> {
                // Re-requests the dashboard with the same handler, so the reply comes back through
                // the 1076 or 1077 branch.
                WalletRequests.getTigrisDashboard(mContext, handler)
            }

            // 清算详情弹窗
            1090 -> {
                (msg.obj as? PayloadEnvelope.Holder)?.let { holder ->
                    val anchorView = findViewById<ImageView>(R.id.my_back_layout_back_iv)

                    // The popup is built only when obj is a PayloadEnvelope.Holder; any other
                    // payload is ignored by the safe cast.
                    val ld = holder.payload
                    val view = View.inflate(mContext, R.layout.layout_debt_liquidation, null)

                    // It fills the screen, does not close on outside touches and does not take
                    // focus, so the Back key still reaches this activity; it is closed by the
                    // tigris_text button.
                    val debtLiquidationPop = PopupWindow(
                        view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        isOutsideTouchable = false
                        isFocusable = false
                        isTouchable = true
                    }
                    debtLiquidationPop.showAtLocation(
                        anchorView,
                        Gravity.CENTER,
                        0,
                        0
                    )
                    // Kept in a field so that onDestroy can dismiss it.
                    liquidationPop = debtLiquidationPop

                    val liquidationTimeTv: TextView = view.findViewById(R.id.debt_liquidate_time_tv)
                    val borrowingAssets: TextView = view.findViewById(R.id.debt_liquidation_assets_value)
                    val repaymentAssets: TextView = view.findViewById(R.id.debt_repayment_assets_value)
                    val serviceFee: TextView = view.findViewById(R.id.service_fee_value)
                    val debtLiquiditePrice: TextView = view.findViewById(R.id.debt_liquidate_price_tv)
                    val tigrisText: TigrisText = view.findViewById(R.id.tigris_text)
                    tigrisText.applyEnabledStyle()

                    // liquidatedAt is multiplied by 1000, turning seconds into milliseconds,
                    // before it is formatted.
                    liquidationTimeTv.text = getString(
                        R.string.debt_liquidated_time,
                        WalletUtils.formatTimestamp(ld.liquidatedAt * 1000L)
                    )

                    borrowingAssets.text = StringBuilder().apply {
                        // Each asset becomes "amount symbol", with lines joined by a newline and
                        // none after the last; for example, two assets give "1.5 TTC\n3 CLAY".
                        ld.liquidatedAssets.forEachIndexed { index, ia ->
                            append(
                                WalletUtils.formatLargeNumber(
                                    BigDecimal(
                                        WalletUtils.fromSmallestUnit(
                                            ia.unit
                                        )
                                    )
                                )
                            )
                            append(" " + ia.key)
                            if (index != ld.liquidatedAssets.size - 1) append("\n")
                        }
                    }

                    repaymentAssets.text = StringBuilder().apply {
                        ld.repaymentAssets.forEachIndexed { index, raItem ->
                            append(
                                WalletUtils.formatLargeNumber(
                                    BigDecimal(
                                        WalletUtils.fromSmallestUnit(
                                            raItem.borrowedValue
                                        )
                                    )
                                )
                            )
                            append(" " + raItem.symbol)
                            if (index != ld.repaymentAssets.size - 1) append("\n")
                        }
                    }.toString()

                    // Reads as "amount symbol ≈ converted unit", with both numbers turned from
                    // smallest units into decimals before formatting.
                    serviceFee.text = WalletUtils.formatLargeNumber(
                        WalletUtils.toDecimalAmount(ld.serviceFee.amount)
                    ) + " " + ld.serviceFee.symbol + " ≈ " +
                            WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(ld.serviceFee.converted)) +
                            " " + ld.serviceFee.convertedUnit

                    debtLiquiditePrice.text = StringBuilder().apply {
                        // Each attribute gives one "SYMBOL/TTC: price" line, using the same
                        // newline joining as the asset lists.
                        ld.attributes.forEachIndexed { index, at ->
                            append("${at.symbol}/TTC")
                            append(": ")
                            append(WalletUtils.formatLargeNumber(BigDecimal(at.price)))
                            if (index != ld.attributes.size - 1) append("\n")
                        }
                    }.toString()

                    tigrisText.setOnClickListener(PopupCloseListener(debtLiquidationPop))
                }
            }

            // 领取收益成功: 提交 TTC 记录, 再提取 CLAY
            10034 -> {
                // Claim success: the TTC record is sent first, then the CLAY withdrawal starts if
                // enough CLAY is claimable, so both can run from one claim.
                dismissLoading()
                ToastUtil.showShortRes(R.string.success)
                popupWindow?.dismiss()
                // buildClaimRequest reads claimMode and the addresses at this moment, and obj must
                // be the String transaction id, because the cast fails otherwise.
                if (tigrisMainInfo?.toBeClaimedEarnings != null) {
                    val msgId = msg.obj as String
                    val request = buildClaimRequest(msgId, "TTC", toBeClaimedTTC.toString())
                    WalletRequests.sendTigrisTx(mContext, request, handler)
                }
                // CLAY below the 0.000001 smallest-unit threshold is not withdrawn.
                if (toBeClaimedClay >= BigInteger(WalletUtils.toSmallestUnit("0.000001"))) {
                    ContractCalls.withdrawCLAY(
                        WalletPrefs.getTtcAddress(),
                        this@TigrisActivity.privateKey,
                        ContractStore.getAddress("CDS"),
                        toBeClaimedClay,
                        handler
                    )
                }
            }

            // 领取收益失败: 仍尝试提取 CLAY
            10035 -> {
                dismissLoading()
                ToastUtil.showShortRes(R.string.withdraw_failure)
                // A failed claim still withdraws CLAY when the same threshold is met, so the CLAY
                // part does not depend on the TTC claim.
                if (toBeClaimedClay >= BigInteger(WalletUtils.toSmallestUnit("0.000001"))) {
                    ContractCalls.withdrawCLAY(
                        WalletPrefs.getTtcAddress(),
                        this@TigrisActivity.privateKey,
                        ContractStore.getAddress("CDS"),
                        toBeClaimedClay,
                        handler
                    )
                }
            }

            // CLAY 提取成功
            10036 -> {
                dismissLoading()
                ToastUtil.showShortRes(R.string.success)
                popupWindow?.dismiss()
                // The CLAY record uses the toBeClaimedClay amount from the last dashboard reply
                // together with the transaction id in obj.
                val msgId = msg.obj as String
                val request = buildClaimRequest(msgId, "CLAY", toBeClaimedClay.toString())
                WalletRequests.sendTigrisTx(mContext, request, handler)
            }
            // CLAY 提取失败
            10037 -> {
                dismissLoading()
                ToastUtil.showShortRes(R.string.withdraw_failure)
            }
            // TTC 与 CLAY 一并提交
            10042 -> {
                dismissLoading()
                popupWindow?.dismiss()
                // One record carries both amounts: buildClaimRequest first sets symbol TTC, then
                // the symbol becomes CLAY, amount keeps the TTC value and extraAmount holds the
                // CLAY value.
                val msgId = msg.obj as String
                val e = toBeClaimedTTC.toString()
                val request = buildClaimRequest(msgId, "TTC", e)

                val d = "CLAY"
                request.amount = e
                request.symbol = d
                request.extraAmount = toBeClaimedClay.toString()

                WalletRequests.sendTigrisTx(mContext, request, handler)

            }
            10043 -> {
                // This code only dismisses the loading indicator.
                dismissLoading()
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request and result pair changes the view: the borrow guide is hidden and the
        // borrowing list is shown.
        if (requestCode == 3 && resultCode == 13) {
            findViewById<ScrollView>(R.id.borrow_guide_layout).visibility = View.GONE
            findViewById<ScrollView>(R.id.tigris_borrowing_scroll_view).visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        // Back first closes a showing popupWindow and consumes the key; only when none is showing
        // does the default back behaviour run.
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tigris)
        WalletPrefs.setStatusBarColor(mContext, ContextCompat.getColor(mContext, R.color.tigris_blue2))
        findViewById<TextView>(R.id.my_back_layout_middle_tv).text = getString(R.string.tigris_all_caps)
        findViewById<ImageView>(R.id.my_back_layout_right_iv1).setImageResource(R.mipmap.more_white)
        findViewById<ImageView>(R.id.my_back_layout_right_iv2).setImageResource(R.mipmap.ntf_icon_white_trans60)
        // The red dot on the notification icon appears only when NtfJumpStore reports unread
        // items; nothing in this class hides it again.
        if (NtfJumpStore.hasUnreadAction7Or10()) {
            findViewById<View>(R.id.my_back_layout_right_iv2_red_point).visibility = View.VISIBLE
        }
        // Each header and panel control gets a TigrisPanelClickListener with its own index, which
        // tells the shared listener class which control was tapped.
        findViewById<ImageView>(R.id.my_back_layout_back_iv).setOnClickListener(TigrisPanelClickListener(2, this))
        findViewById<ImageView>(R.id.my_back_layout_right_iv1).setOnClickListener(TigrisPanelClickListener(3, this))
        findViewById<ImageView>(R.id.my_back_layout_right_iv2).setOnClickListener(TigrisPanelClickListener(4, this))

        // The panel stays hidden until the first dashboard reply makes it visible.
        findViewById<DraggingPanelRelativeLayout>(R.id.dragging_panel_layout).visibility = View.INVISIBLE
        findViewById<TigrisText>(R.id.tigris_special_state_btn).applyEnabledStyle()
        findViewById<ImageView>(R.id.tigris_pull_arrow).setOnClickListener(TigrisPanelClickListener(5, this))
        findViewById<ImageView>(R.id.borrow_power_guide).setOnClickListener(TigrisPanelClickListener(6, this))


        findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).setOnClickListener(
            TigrisPanelClickListener(7, this)
        )

        findViewById<LinearLayout>(R.id.tigris_staking_title_layout).setOnClickListener(
            TigrisPanelClickListener(8, this)
        )

        findViewById<ImageView>(R.id.staking_annual_rate_guide).setOnClickListener(
            TigrisPanelClickListener(9, this)
        )

        findViewById<ImageView>(R.id.borrowing_pledge_rate_guide).setOnClickListener(
            TigrisPanelClickListener(10, this)
        )


        findViewById<TextView>(R.id.staking_title_tx_in_process).setOnClickListener(
            TigrisPanelClickListener(0, this)
        )

        findViewById<TextView>(R.id.borrowing_title_tx_in_process).setOnClickListener(
            TigrisPanelClickListener(1, this)
        )

        // The password popup is created once here, which satisfies the lateinit field before
        // getTransPwdWindow can be used.
        this.transPwdWindow = PasswordPopup(mContext)
        val transPwdWindowDismissListener = PasswordConfirmListener(this)
        transPwdWindow.setPasswordListener(transPwdWindowDismissListener)

        // The loading indicator shown here is dismissed by the first message of any kind that
        // handleMessage receives.
        showLoading(true)
    }

    override fun onResume() {
        super.onResume()
        // Requesting on every resume refreshes the dashboard after returning from other screens;
        // the reply arrives as message 1076 or 1077.
        WalletRequests.getTigrisDashboard(mContext, handler)
    }

    override fun onDestroy() {
        // Dismissing here removes the liquidation popup before the activity's window is destroyed,
        // and clearing the field drops the reference.
        liquidationPop?.dismiss()
        liquidationPop = null
        super.onDestroy()
    }

    /**
     * This override and dispatchTouchEvent only pass the event to the superclass.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // View heights are zero until layout has run, and the first window-focus gain comes after
        // layout, so the margins are computed here once.
        if (firstLayout && hasFocus) {
            firstLayout = false
            findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams =
                (findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).layoutParams as RelativeLayout.LayoutParams)
                    .apply {
                        // The borrowing title sits just above the bottom layout, offset by that
                        // layout's height.
                        topMargin = findViewById<LinearLayout>(R.id.bottom_layout).height
                    }
            findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams =
                (findViewById<LinearLayout>(R.id.tigris_staking_title_layout).layoutParams as RelativeLayout.LayoutParams)
                    .apply {
                        // The staking title is stacked above both; for example, a 120 px bottom
                        // layout and a 96 px borrowing title give a 216 px top margin.
                        topMargin = findViewById<LinearLayout>(R.id.bottom_layout).height +
                                findViewById<LinearLayout>(R.id.tigris_borrowing_title_layout).height
                    }
        }
    }

    /**
     * Builds a two-entry menu: the transaction record entry uses listener index 1 and the help
     * entry uses index 0.
     */
    fun showMoreMenu() {
        val data = ArrayList<SelectNameModel>()
        val names = arrayOf(getString(R.string.transaction_record), getString(R.string.using_help))
        val listenerBill = TigrisDialogClickListener(1, this)
        val listenerHelp = TigrisDialogClickListener(0, this)

        data.add(SelectNameModel(names[0], listenerBill))
        data.add(SelectNameModel(names[1], listenerHelp))
        // The current moreMenu is passed in, and whatever popup the helper returns replaces it.
        this.moreMenu = WalletHelper.showNamePopup(
            mContext, moreMenu, data, findViewById(R.id.my_back_layout_right_iv1)
        )
    }

    /**
     * Fills one asset row. Style 0 shows the yesterday amount line, and any other style hides it;
     * the converted figure and the click target are always set.
     */
    @SuppressLint("SetTextI18n")
    private fun bindAssetItem(
        view: View,
        style: Int,
        iconId: Int,
        symbol: String,
        amount: String,
        converted: String
    ) {
        val icon = view.findViewById<ImageView>(R.id.item_staking_assets_icon)
        val symbolTv = view.findViewById<TextView>(R.id.item_staking_assets_symbol)
        val amountTv = view.findViewById<TextView>(R.id.item_staking_assets_reward)
        val convertedTv = view.findViewById<TextView>(R.id.item_staking_assets_asset)

        icon.setImageResource(iconId)
        symbolTv.text = symbol
        if (style == 0) {
            amountTv.visibility = View.VISIBLE
            amountTv.text = getString(R.string.yesterday_x_ttc,
                WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(amount)))
        } else {
            amountTv.visibility = View.GONE
        }
        // converted arrives in smallest units and is turned into a decimal before formatting.
        convertedTv.text = WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(converted))
        // The row's click listener receives this row's symbol, so each row has its own
        // TokenDetailClickListener.
        view.setOnClickListener(TokenDetailClickListener(this,symbol))
    }

    private fun buildClaimRequest(
        msgId: String,
        symbol: String,
        amount: String
    ): Chunk {
        val request = Chunk()
        // Mode 0 gives type 2 and mode 1 gives type 1; any other mode leaves type at the value
        // Chunk() starts with.
        when (claimMode) {
            0 -> {
                request.type = 2
            }
            1 -> {
                request.type = 1
            }
        }
        request.symbol = symbol
        request.amount = amount
        // The record is stamped with the current time in milliseconds, sent from the saved TTC
        // address to the CDS contract address, and carries the given transaction id.
        request.timestamp = System.currentTimeMillis()
        request.txId = msgId
        request.from = WalletPrefs.getTtcAddress()
        request.to = ContractStore.getAddress("CDS")
        // Gas values are fixed here rather than taken from the transaction, and each array holds
        // one default-constructed element.
        request.gasPrice = "10"
        request.gasLimit = 10000
        request.assets = arrayOf(Labels())
        request.borrowedAssets = arrayOf(BorrowedAsset())
        request.items = arrayOf(Chunk.ClaimRequestItem())
        // Every record built here is marked as pending.
        request.pending = true
        return request
    }
}
