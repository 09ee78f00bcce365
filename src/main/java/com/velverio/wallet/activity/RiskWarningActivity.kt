/*
 * Shows a risk-warning page for one notification. start() passes the notification id as the
 * "ntfId" extra, and onCreate sends it to WalletRequests.getLiquidation along with this activity's
 * Handler. handleMessage fills the page when message 1090 arrives carrying a
 * PayloadEnvelope.Holder with a non-null payload. addInfoRow turns each figure into a title/value
 * row appended to the container in this order: staked amount in TTC, borrowed value in the local
 * currency, current staking rate and liquidation staking rate, with the last two in red.
 */
package com.velverio.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.proto.PayloadEnvelope
import app.text.GeneralUtils
import com.velverio.wallet.R
import com.velverio.wallet.cache.TokenPriceDao
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletRequests
import com.velverio.wallet.util.WalletUtils
import com.velverio.wallet.widget.MyBackWhiteTvLayout
import com.velverio.wallet.widget.TigrisText
import java.math.BigDecimal
import java.util.HashMap

class RiskWarningActivity : BaseActivity(), Handler.Callback {
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Handler(this) routes every message it receives to handleMessage below. This object goes to
     * getLiquidation so that the reply comes back here.
     */
    private val handler = Handler(this)

    companion object {
        @JvmStatic
        fun start(context: Context, ntfId: String) {
            val intent = Intent(context, RiskWarningActivity::class.java)
            intent.putExtra("ntfId", ntfId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_warning)
        WalletPrefs.setStatusBarColor(mContext, ContextCompat.getColor(mContext, R.color.tigris_blue2))

        val backLayout = findViewById<MyBackWhiteTvLayout>(R.id.my_back_white_tv_layout)
        backLayout.getTitleView().text = getString(R.string.risk_warning)

        // getStringExtra returns null when the activity was started without the "ntfId" extra, and
        // that value is passed on unchanged.
        val ntfId = intent.getStringExtra("ntfId")
        findViewById<TigrisText>(R.id.tigris_text).setOnClickListener(RiskWarningClickListener(this))
        findViewById<TigrisText>(R.id.tigris_text).applyEnabledStyle()
        WalletRequests.getLiquidation(mContext, ntfId, handler)
    }

    /**
     * Returns true for every message, so all are treated as handled. Codes other than 1090,
     * objects that are not a Holder, and a null payload leave the page as it is.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg != null) {
            when (msg.what) {
                1090 -> {
                    if (msg.obj is PayloadEnvelope.Holder) {
                        val holder = msg.obj as PayloadEnvelope.Holder
                        val detail = holder.payload

                        if (detail != null) {
                            // The current staking rate becomes the format argument of
                            // risk_warn_content, so the same rate appears in the text and in the
                            // third row.
                            val content = getString(R.string.risk_warn_content, detail.currentStakingRate)
                            findViewById<TextView>(R.id.risk_warning_content).text = content

                            val stakingValue = getString(R.string.staking_assets_value)
                            val stakingValueStr = "${WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(detail.stakingAmount))} TTC"
                            addInfoRow(stakingValue, stakingValueStr)

                            val borrowingValue = getString(R.string.borrowing_assets_value)
                            // The borrowed value is the cached token price, wrapped in a
                            // BigDecimal, times the converted borrowed amount. For example, a
                            // price of 0.5 and an amount that converts to 200 give 100, which is
                            // then formatted and shown after the currency symbol.
                            val borrowingValueStr = "${WalletUtils.getCurrencySymbol()}${WalletUtils.formatLargeNumber(BigDecimal(TokenPriceDao.getPrice()).multiply(WalletUtils.toDecimalAmount(detail.borrowedAmount)))}"
                            addInfoRow(borrowingValue, borrowingValueStr)

                            val currentRatio = getString(R.string.current_staking_rate)
                            // Builds the rate followed by "%", so a rate of 150 is shown as 150%.
                            val currentRatioStr = GeneralUtils.appendTwoStrings(StringBuilder(), detail.currentStakingRate, "%").toString()
                            addInfoRow(currentRatio, currentRatioStr, R.color.tigris_red)

                            val liquidationRatio = getString(R.string.liquidation_staking_rate)
                            val liquidationRatioStr = GeneralUtils.appendTwoStrings(StringBuilder(), detail.liquidationStakingRate, "%").toString()
                            addInfoRow(liquidationRatio, liquidationRatioStr, R.color.tigris_red)
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * With the default contentColorResId of 0, the value keeps the colour set in the row layout,
     * because only positive resource ids are applied.
     */
    private fun addInfoRow(title: String, content: String, contentColorResId: Int = 0) {
        val view = View.inflate(mContext, R.layout.title_content_two_lines_white_tv, null)
        val titleTv = view.findViewById<TextView>(R.id.title_content_title_tv)
        val contentTv = view.findViewById<TextView>(R.id.title_content_content_tv)

        titleTv.text = title
        contentTv.text = content

        if (contentColorResId > 0) {
            contentTv.setTextColor(ContextCompat.getColor(mContext, contentColorResId))
        }

        val container = findViewById<LinearLayout>(R.id.container)
        // Inserting at childCount appends the row, so rows appear in call order. Each further 1090
        // message adds four more rows without removing the earlier ones.
        container.addView(view, container.childCount)
    }

    /**
     * Looks up a view once and caches it by id. A null result is also stored, but because the
     * check is on v == null, an id that is not found is looked up again on every call.
     */
    fun getViewById(resId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }
}
