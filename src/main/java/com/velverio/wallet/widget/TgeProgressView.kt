/*
 * Shows a finished amount against a target amount as two numbers and a bar whose width is scaled
 * to the finished fraction. XML attributes optionally set the backgrounds of the title, bar and
 * circle and the finished-amount text color.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs
import com.velverio.wallet.util.WalletUtils
import kotlinx.android.synthetic.main.tge_progress_layout.view.*
import java.math.BigDecimal
import java.math.RoundingMode

class TgeProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.tge_progress_layout, this)
        val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.TgeProgressView)
        val titleBg = sa.getResourceId(3, 0)
        val progressFinishBg = sa.getResourceId(2, 0)
        val progressBg = sa.getResourceId(0, 0)
        val textColor = sa.getResourceId(1, 0)
        sa.recycle()
        if (titleBg > 0) {
            tge_progress_title.setBackgroundResource(titleBg)
        }
        if (progressFinishBg > 0) {
            tge_progress_finish.setBackgroundResource(progressFinishBg)
        }
        if (progressBg > 0) {
            tge_progress_circle.setBackgroundResource(progressBg)
        }
        if (textColor > 0) {
            amount_finish.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    fun getTitleView(): TextView {
        return tge_progress_title
    }

    fun updateProgress(finish: String, target: String) {
        // An empty string for either amount leaves the view unchanged.
        if (TextUtils.isEmpty(finish) || TextUtils.isEmpty(target)) {
            return
        }
        val f = WalletUtils.toUnitAmount(BigDecimal(finish))
        val t = WalletUtils.toUnitAmount(BigDecimal(target))
        // toBigInteger drops the fraction, so the displayed amounts are whole units.
        amount_finish.text = WalletUtils.formatLargeNumber(BigDecimal(f.toBigInteger()))
        amount_target.text = WalletUtils.formatLargeNumber(BigDecimal(t.toBigInteger()))
        try {
            // Six decimals rounded down: f = 1 and t = 3 give 0.333333, and a 300 px target bar
            // then gives a 99 px finished bar. A zero target throws ArithmeticException, which is
            // caught below.
            val percent = f.divide(t, 6, RoundingMode.DOWN)
            // Before layout this width is 0, so the finished bar gets width 0.
            val targetWidth = tge_progress_target.width
            val finishWidth = (targetWidth * percent.toFloat()).toInt()
            val layoutParams = tge_progress_finish.layoutParams
            layoutParams.width = finishWidth
            tge_progress_finish.layoutParams = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
