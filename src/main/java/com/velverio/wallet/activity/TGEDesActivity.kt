/*
 * Shows a sale and lockdrop details screen for the symbol passed in the Intent, laid out according
 * to the numeric status in a TgeInfo. onResume shows a loading indicator and requests the TgeInfo
 * through WalletRequests with this activity's Handler. handleMessage stores the reply, asks
 * UserInfoModel for user info, and draws the screen only when message 1074 or 1075 arrives.
 * updateViews sets visibilities, texts, progress bars and the action button for the status, then
 * seeds remainingSeconds and starts updateCountdown. That countdown reposts a one-second message
 * to itself and requests the TgeInfo again at zero, so the screen redraws from the new reply.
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
import eco.ttc.proto.nano.Wallet.TgeInfo
import com.velverio.wallet.R
import com.velverio.wallet.model.UserInfoModel
import com.velverio.wallet.util.ToastUtil
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.MyTitleLayout
import com.velverio.wallet.widget.TgeProgressView

/**
 * Implements Handler.Callback so that one Handler carries both the request replies and the
 * countdown ticks. Handler(this) binds to the Looper of the thread that builds the activity, so
 * handleMessage and every view update run on that thread.
 */
class TGEDesActivity : BaseActivity(), Handler.Callback {
    /**
     * Passed as the reply target to WalletRequests and UserInfoModel, and exposed through the
     * companion's getHandler.
     */
    private var handler: Handler = Handler(this)
    /**
     * Stays null until a 1066 reply carries a TgeInfo; until then updateViews does nothing and
     * updateMultiButton leaves the button unchanged.
     */
    private var tgeInfo: TgeInfo? = null
    /**
     * Replaced in onCreate by the Intent extra, and sent with every getTgeInfo request.
     */
    private var symbol = "CLAY"
    /**
     * Recomputed from startTime or endTime each time updateViews handles status 0, 1, 3 or 4, then
     * lowered by one on each tick.
     */
    private var remainingSeconds = 1000
    /**
     * Tick code; it differs from the reply codes 1066 to 1075 that share the same Handler.
     */
    private val countdownMessage = 1

    /**
     * Clamps negative counts to zero, redraws the four fields, then posts at most one pending
     * tick. Removing earlier ticks first matters because updateViews calls this on every refresh;
     * without it the rate would double. Example: from 3 the fields show 3, 2, 1 and 0 seconds, and
     * at 0 one getTgeInfo request is sent instead of another tick.
     */
    private fun updateCountdown() {
        if (remainingSeconds <= 0) {
            remainingSeconds = 0
        }
        if (remainingSeconds >= 0) {
            // The four entries go to the days, hours, mins and secs fields in that order.
            val timeParts = WalletUtils.splitSeconds(remainingSeconds)
            findViewById<TextView>(R.id.countdown_days).text = timeParts[0].formatTwoDigits()
            findViewById<TextView>(R.id.countdown_hours).text = timeParts[1].formatTwoDigits()
            findViewById<TextView>(R.id.countdown_mins).text = timeParts[2].formatTwoDigits()
            findViewById<TextView>(R.id.countdown_secs).text = timeParts[3].formatTwoDigits()
        }
        handler.removeMessages(countdownMessage)
        // A finishing activity neither schedules a tick nor sends a request.
        if (isFinishing) return
        if (remainingSeconds > 0) {
            handler.sendEmptyMessageDelayed(countdownMessage, 1000L)
        } else if (remainingSeconds == 0) {
            // No tick is posted here; the reply goes through 1066 and user info again, and
            // updateViews then sets a new remainingSeconds.
            WalletRequests.getTgeInfo(mContext, symbol, handler)
        }
    }

    /**
     * Does nothing while tgeInfo is null. It builds both price texts first, then sets every view
     * for the status in a first pass. A second pass fills the progress bars. A status outside 0 to
     * 5 leaves the views as they were, but the dynamic layout is still shown.
     */
    private fun updateViews() {
        tgeInfo?.run {
            val clayPriceText = getString(R.string.one_clay_equal_x_ttc, clayPrice)
            // One line per lockdrop entry, joined by newlines. The check uses indexOf, which finds
            // the first equal entry, so the break depends on that position and not on the loop
            // position.
            val lockDropPrice = StringBuilder().apply {
                lockdropInfoList.forEach {
                    append(getString(R.string.lock_drop_price_ttc, it.price, it.months))
                    if (lockdropInfoList.indexOf(it) != lockdropInfoList.size - 1) {
                        append("\n")
                    }
                }
            }.toString()
            // Statuses 0 and 3 count down to startTime and statuses 1 and 4 count down to endTime.
            // Statuses 2 and 5 hide the countdown, price and button and show a closing text
            // instead.
            when (status) {
                1 -> {
                    findViewById<TextView>(R.id.my_title_tv).setText(R.string.token_sale)
                    findViewById<ImageView>(R.id.my_title_guide).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tge_des_countdown_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.ico_countdown_title).text = getString(R.string.days_util_finish, getString(R.string.token_sale))
                    findViewById<TgeProgressView>(R.id.tge_progress_view_1).visibility = View.VISIBLE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tge_finish_content).visibility = View.GONE
                    findViewById<TextView>(R.id.multi_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.price_layout_title).text = getString(R.string.token_sale) + ": "
                    findViewById<TextView>(R.id.price_layout_value).text = clayPriceText
                    // Reads tgeInfo.status, which is already set because this runs inside
                    // tgeInfo?.run.
                    updateMultiButton()
                    // Seconds are counted against the device clock. Example: endTime 5000 and a
                    // clock of 4900 s give 100. If endTime has passed, the negative value is
                    // clamped to 0 and a new request follows at once.
                    remainingSeconds = endTime - (System.currentTimeMillis() / 1000).toInt()
                    updateCountdown()
                }
                2 -> {
                    findViewById<TextView>(R.id.my_title_tv).text = getString(R.string.token_sale_happy_ending)
                    findViewById<ImageView>(R.id.my_title_guide).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.tge_des_countdown_layout).visibility = View.GONE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_1).visibility = View.GONE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.tge_finish_content).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tge_finish_content).text = getString(R.string.stay_tuned_for_lockdrop)
                    findViewById<TextView>(R.id.multi_btn).visibility = View.GONE
                }
                0 -> {
                    findViewById<TextView>(R.id.my_title_tv).setText(R.string.token_sale)
                    findViewById<ImageView>(R.id.my_title_guide).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tge_des_countdown_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.ico_countdown_title).text = getString(R.string.days_util_start, getString(R.string.token_sale))
                    findViewById<TgeProgressView>(R.id.tge_progress_view_1).visibility = View.GONE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tge_finish_content).visibility = View.GONE
                    findViewById<TextView>(R.id.multi_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.price_layout_title).text = getString(R.string.token_sale) + ": "
                    findViewById<TextView>(R.id.price_layout_value).text = clayPriceText
                    updateMultiButton()
                    remainingSeconds = startTime - (System.currentTimeMillis() / 1000).toInt()
                    updateCountdown()
                }
                3 -> {
                    findViewById<TextView>(R.id.my_title_tv).setText(R.string.lockdrop)
                    findViewById<ImageView>(R.id.my_title_guide).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tge_des_countdown_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.ico_countdown_title).text = getString(R.string.days_util_start, getString(R.string.lockdrop))
                    findViewById<TgeProgressView>(R.id.tge_progress_view_1).visibility = View.GONE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tge_finish_content).visibility = View.GONE
                    findViewById<TextView>(R.id.multi_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.price_layout_title).text = getString(R.string.lockdrop) + ": "
                    // Status 3 and status 4 show the multi-line lockdrop text built above, not the
                    // single clay price.
                    findViewById<TextView>(R.id.price_layout_value).text = lockDropPrice
                    updateMultiButton()
                    remainingSeconds = startTime - (System.currentTimeMillis() / 1000).toInt()
                    updateCountdown()
                }
                4 -> {
                    findViewById<TextView>(R.id.my_title_tv).setText(R.string.lockdrop)
                    findViewById<ImageView>(R.id.my_title_guide).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.tge_des_countdown_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.ico_countdown_title).text = getString(R.string.days_util_finish, getString(R.string.lockdrop))
                    findViewById<TgeProgressView>(R.id.tge_progress_view_1).visibility = View.VISIBLE
                    // Both bars are shown here, and the second pass below fills them from the
                    // first two lockdrop entries.
                    findViewById<TgeProgressView>(R.id.tge_progress_view_2).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tge_finish_content).visibility = View.GONE
                    findViewById<TextView>(R.id.multi_btn).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.price_layout_title).text = getString(R.string.lockdrop) + ": "
                    findViewById<TextView>(R.id.price_layout_value).text = lockDropPrice
                    updateMultiButton()
                    remainingSeconds = endTime - (System.currentTimeMillis() / 1000).toInt()
                    updateCountdown()
                }
                5 -> {
                    findViewById<TextView>(R.id.my_title_tv).setText(R.string.locdrop_finished_success)
                    findViewById<ImageView>(R.id.my_title_guide).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.tge_des_countdown_layout).visibility = View.GONE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_1).visibility = View.GONE
                    findViewById<TgeProgressView>(R.id.tge_progress_view_2).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.price_layout).visibility = View.GONE
                    findViewById<TextView>(R.id.tge_finish_content).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tge_finish_content).text = getString(R.string.congratulations_when_tge_finish)
                    findViewById<TextView>(R.id.multi_btn).visibility = View.GONE

                }
            }

            // Status 1 fills bar 1 from the sale amounts. Status 4 fills bar 1 from the first
            // lockdrop entry and bar 2 from the second, when they exist. Other statuses leave the
            // bars as they are.
            tgeInfo?.run {
                when (status) {
                    1 -> {
                        findViewById<TgeProgressView>(R.id.tge_progress_view_1).getTitleView().setText(R.string.token_sale)
                        findViewById<TgeProgressView>(R.id.tge_progress_view_1).updateProgress(tgeFinishAmount, tgeTargetAmount)
                    }
                    4 -> {
                        lockdropInfoList?.let {
                            if (it.isNotEmpty()) {
                                val lockDropInfo = it[0]
                                findViewById<TgeProgressView>(R.id.tge_progress_view_1).getTitleView().text = getString(R.string.x_month, lockDropInfo.months)
                                findViewById<TgeProgressView>(R.id.tge_progress_view_1).updateProgress(lockDropInfo.finishAmount, lockDropInfo.targetAmount)
                            }
                            if (lockdropInfoList.size > 1) {
                                val lockDropInfo = lockdropInfoList[1]
                                findViewById<TgeProgressView>(R.id.tge_progress_view_2).getTitleView().text = getString(R.string.x_month, lockDropInfo.months)
                                findViewById<TgeProgressView>(R.id.tge_progress_view_2).updateProgress(lockDropInfo.finishAmount, lockDropInfo.targetAmount)
                            }
                        }
                    }
                    else -> {}
                }
            }
            // Shown for every status, including ones the branches above do not list.
            findViewById<LinearLayout>(R.id.ico_dynamic_layout).visibility = View.VISIBLE

        }
    }

    /**
     * Returns false for every message. With a plain Handler that defines no handleMessage of its
     * own, this has no further effect.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg?.what) {
            // TGE info received; user info is loaded next
            1066 -> {
                (msg?.obj as? TgeInfo)?.run {
                    tgeInfo = this
                    // The views are not drawn yet; drawing waits for the user-info request to
                    // answer with 1074 or 1075.
                    UserInfoModel.getUserInfo(mContext, handler)
                }
            }
            // Only clears the loading indicator and leaves the screen as it was.
            1067 -> {
                dismissLoading()
            }
            1074 -> {
                dismissLoading()
                updateViews()
            }
            // may carry a text to show before refreshing
            1075 -> {
                dismissLoading()
                (msg?.obj as? String)?.let { ToastUtil.showShortOrNull(it) }
                updateViews()
            }
            countdownMessage -> {
                // Lowers the count before redrawing; updateCountdown then decides whether to post
                // the next tick or send a request.
                remainingSeconds--
                updateCountdown()
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tge_des)
        // Reads the key that start() writes.
        symbol = intent.getStringExtra(SYMBOL)
        WalletPrefs.setStatusBarColor(mContext, ContextCompat.getColor(mContext, R.color.tge_blue))
        // Bound once here; the listener on multi_btn is set separately by updateMultiButton on
        // each refresh.
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        // onResume requests the price again, which reschedules the tick through updateViews.
        handler.removeMessages(countdownMessage)
    }

    override fun onResume() {
        super.onResume()

        // Every resume shows loading and fetches again. A 1067, 1074 or 1075 reply clears the
        // loading indicator, and the 1074 and 1075 replies restart the countdown that onPause
        // stopped.
        showLoading(true)
        WalletRequests.getTgeInfo(mContext, symbol, handler)
    }

    /**
     * Combines the KYC state from WalletPrefs with tgeInfo.status. During status 0 and status 1,
     * KYC state 3 is treated as 4, which offers add_2_white_list. Examples: KYC 3 with status 4
     * gives the lockdrop button with listener code 1. KYC 3 with status 1 gives the whitelist
     * button with code 0. KYC 2 with status 1 gives buy_clay with code 2. KYC 2 with status 3
     * gives the grey kyc_verify_suc button. KYC states outside 0 to 4 leave the button unchanged.
     */
    private fun updateMultiButton() {
        var status = WalletPrefs.getKycState()
        if (tgeInfo?.status == 0 || tgeInfo?.status == 1) {
            if (status == 3) {
                status = 4
            }
        }
        when (status) {
            3, 2 -> {
                when (tgeInfo?.status) {
                    // A null status leaves the button exactly as the last call set it.
                    null -> {
                    }
                    1 -> {
                        findViewById<TextView>(R.id.multi_btn).setBackgroundResource(R.drawable.clay_green_gradient)
                        findViewById<TextView>(R.id.multi_btn).setText(getString(R.string.buy_clay))
                        findViewById<TextView>(R.id.multi_btn).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        findViewById<TextView>(R.id.multi_btn).setOnClickListener(TgeDesClickListener(2, this))
                    }
                    4 -> {
                        findViewById<TextView>(R.id.multi_btn).setBackgroundResource(R.drawable.clay_green_gradient)
                        findViewById<TextView>(R.id.multi_btn).setText(R.string.lockdrop)
                        findViewById<TextView>(R.id.multi_btn).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                        findViewById<TextView>(R.id.multi_btn).setOnClickListener(TgeDesClickListener(1, this))
                    }
                    else -> {
                        findViewById<TextView>(R.id.multi_btn).setBackgroundResource(R.color.ttc_grey_light)
                        findViewById<TextView>(R.id.multi_btn).setText(R.string.kyc_verify_suc)
                        findViewById<TextView>(R.id.multi_btn).setTextColor(ContextCompat.getColor(mContext, R.color.ttc_grey))
                        findViewById<TextView>(R.id.multi_btn).setOnClickListener(EmptyClickListener.oneInstance)

                    }
                }
            }
            4, 0 -> {
                findViewById<TextView>(R.id.multi_btn).setBackgroundResource(R.drawable.clay_green_gradient)
                findViewById<TextView>(R.id.multi_btn).setText(R.string.add_2_white_list)
                findViewById<TextView>(R.id.multi_btn).setTextColor(ContextCompat.getColor(mContext, R.color.white))
                findViewById<TextView>(R.id.multi_btn).setOnClickListener(TgeDesClickListener(0, this))
            }
            1 -> {
                findViewById<TextView>(R.id.multi_btn).setBackgroundResource(R.color.ttc_grey_light)
                findViewById<TextView>(R.id.multi_btn).setText(R.string.verifying)
                findViewById<TextView>(R.id.multi_btn).setTextColor(ContextCompat.getColor(mContext, R.color.ttc_grey))
                findViewById<TextView>(R.id.multi_btn).setOnClickListener(EmptyClickListener.zeroInstance)
            }
        }
    }

    /**
     * Each image or title view gets an ActivityClickListener with its own index from 0 to 3,
     * paired with this activity.
     */
    fun bindClickListeners() {
        findViewById<ImageView>(R.id.my_back_layout_back_iv).setOnClickListener(ActivityClickListener(0, this))
        findViewById<ImageView>(R.id.my_back_layout_right_iv1).setOnClickListener(ActivityClickListener(1, this))
        findViewById<ImageView>(R.id.my_title_guide).setOnClickListener(ActivityClickListener(2, this))
        findViewById<MyTitleLayout>(R.id.my_title_layout).setOnClickListener(ActivityClickListener(3, this))
    }


    /**
     * Pads single digits with a leading zero: 7 gives "07" and 12 gives "12".
     */
    private fun Int.formatTwoDigits(): String {
        return if (this < 10) {
            "0$this"
        } else {
            toString()
        }
    }

    companion object {
        private const val SYMBOL = "symbol"

        @JvmStatic
        fun getSymbol(activity: TGEDesActivity): String {
            return activity.symbol
        }

        @JvmStatic
        fun getTgeInfo(activity: TGEDesActivity): TgeInfo? {
            return activity.tgeInfo
        }

        @JvmStatic
        fun getHandler(activity: TGEDesActivity): Handler {
            return activity.handler
        }

        @JvmStatic
        fun start(context: Context, symbol: String) {
            Intent(context, TGEDesActivity::class.java).also {
                it.putExtra(SYMBOL, symbol)
                context.startActivity(it)
            }
        }
    }


}
