/*
 * A centered button-like text view with enabled, disabled and temporary error looks. The XML
 * attribute picks the starting look, and showTemporaryError swaps in a red message, then posts
 * message 0 to the view's own handler, whose handleMessage restores the saved text and the enabled
 * look one second later.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velverio.wallet.R
import com.velverio.wallet.StyleableAttrs

class TigrisText(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs, android.R.attr.textViewStyle), Handler.Callback {

    init {
        init(attrs)
    }

    private var savedText = ""
    private val handler:Handler=Handler(this)

    fun init(attrs:AttributeSet?){
        val attr = context.obtainStyledAttributes(attrs, StyleableAttrs.TigrisText)
        val enable = attr.getInt(0, 0)

        savedText = text.toString()
        attr.recycle()

        // 0 is also the default when the attribute is absent, so the view starts disabled unless
        // enabled in XML.
        if (enable == 0) {
            applyDisabledStyle()
        } else {
            applyEnabledStyle()
        }

        // Set after the attributes, so the gravity, size and padding here override those given in
        // XML.
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.tv_size_18))
        val verticalPadding = resources.getDimension(R.dimen.basic_activity_margin_three_quarter).toInt()
        setPadding(0, verticalPadding, 0, verticalPadding)
    }
    fun applyEnabledStyle() {
        setBackgroundResource(R.drawable.round_rect_tigris_blue6)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        isClickable = true
    }
    override fun handleMessage(msg: Message): Boolean {

        when (msg?.what) {
            0 -> {
                text = savedText
                // The enabled look is restored whatever look the view had before the error.
                applyEnabledStyle()
            }
        }
        return true
    }
    fun showTemporaryError(msg: String) {
        savedText = text.toString()
        setTextColor(ContextCompat.getColor(context, R.color.tigris_red))
        text = msg
        isClickable = false
        handler.sendEmptyMessageDelayed(0, 1000)
    }

    fun applyDisabledStyle() {
        setBackgroundResource(R.drawable.round_rect_tigris_blue_trans30)
        setTextColor(ContextCompat.getColor(context, R.color.white_trans_30))
        isClickable = false
    }

    fun setTextContent(content: String) {
        setBackgroundResource(R.drawable.round_rect_tigris_blue6)
        setTextColor(ContextCompat.getColor(context, R.color.white))
        text = content
        // Uses the enabled colours but leaves the view unclickable.
        isClickable = false
    }

    /**
     * Pulses the text while the waiting screen shows; the animation ends with the view.
     */
    fun startAnim() {
        // Fades alpha from 1 to 0.4 over 800 ms and back again, repeating until the animation is
        // cleared.
        startAnimation(AlphaAnimation(1f, 0.4f).apply {
            duration = 800
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        })
    }
}
