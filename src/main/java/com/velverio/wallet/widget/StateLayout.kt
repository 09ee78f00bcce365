/*
 * A framed label with an optional icon that switches between a normal styled state and temporary
 * message or error states. applyStyle draws the normal state from fields read at construction;
 * showMessage and showError overwrite the label and, when asked, post message 0 to a handler that
 * calls applyStyle after one second. Clicks are enabled only in the normal state.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs

/**
 *
 * state表示状态，message表示提示/操作/信息
 */
class StateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var textColorRes: Int
    private var iconRes = 0
    private var icon: ImageView? = null
    private var label: TextView? = null
    private var text = ""
    private val hideDelayMs = 1000L
    private var backgroundRes = R.drawable.state_text_view_bg
    /**
     * Handler() binds to the looper of the constructing thread, so the delayed reset runs on the
     * thread that built the view.
     */
    private val handler: Handler = StateHandler()

    init {
        textColorRes = R.color.white
        val inflated = LayoutInflater.from(context).inflate(R.layout.state_layout, this)

        // Setup internal components:
        icon = inflated.findViewById(R.id.state_iv)
        label = inflated.findViewById(R.id.state_tv)

        // Collect attributes from the layout:
        val sa = context.obtainStyledAttributes(attrs, StyleableAttrs.StateLayout)

        iconRes = sa.getResourceId(0, 0)
        text = sa.getString(2) ?: ""
        val textCor = sa.getResourceId(1, 0)

        sa.recycle()

        // White stays the text color unless the attribute supplies one.
        if (textCor > 0) {
            textColorRes = textCor
        }

        // Show the hint icon if one was provided:
        if (iconRes > 0) {
            icon!!.visibility = View.VISIBLE
        }

        // Apply all custom styles:
        applyStyle()
    }

    /**
     * Applies the current styling that represents the non-error state.
     */
    fun applyStyle() {
        this.setBackgroundResource(backgroundRes)
        label!!.text = text
        isClickable = true
        if (textColorRes > 0) {
            label!!.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
        if (iconRes > 0) {
            icon!!.setImageResource(iconRes)
        }
    }

    fun showMessage(@StringRes messageId: Int, autoReset: Boolean) {
        label!!.setText(messageId)
        isClickable = false

        if (autoReset) {
            // Removing pending resets first restarts the one-second countdown, so repeated calls
            // keep the message up for a full second after the last one.
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, hideDelayMs)
        }
    }

    fun showError(@StringRes messageId: Int, delay: Boolean) {
        label!!.setText(messageId)
        // The error look is a red background with white text; applyStyle later restores
        // backgroundRes and textColorRes.
        this.setBackgroundResource(R.color.ttc_red)
        label!!.setTextColor(ContextCompat.getColor(context, R.color.white))
        isClickable = false
        if (delay) {
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, hideDelayMs)
        }
    }

    inner class StateHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            applyStyle()
        }
    }
}
