/*
 * Reacts to edits of TgeActivity's CLAY count input. A value typed with a leading dot is
 * rewritten, and a new, complete value is recorded and passed through the activity's refill,
 * limit, validation, button and hint updates, followed by a delayed price calculation.
 */
package com.velverio.wallet.activity

import android.text.Editable
import com.velverio.wallet.widget.SimpleTextWatcher

/**
 * TGE页面数量输入框的输入变化监听器。
 */
class TgeAmountTextWatcher(private val activity: TgeActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val countText = s?.toString() ?: return
        if (countText.startsWith(".")) {
            // For example, ".5" becomes "0.5"; setText re-enters this method, which then handles
            // the fixed text.
            val fixedString = "0$countText"
            activity.clayCountInput.setText(fixedString)
            activity.clayCountInput.setSelection(fixedString.length)
            return
        }
        // Text ending in a decimal point (still being typed), or text equal to the recorded value, skips all updates.
        if (!countText.endsWith(".") && countText!=activity.clayCountText) {
            //记录下来
            activity.clayCountText = countText

            activity.fillInputsFromText(countText, "")
            activity.computeLimits()
            //校验输入是不是合法
            activity.checkClayInput()
            activity.checkTtcInput()
            activity.updateButtonState()
            activity.updateHints()

            // Removing the pending message first restarts the one-second delay, so fast typing
            // leads to a single calculation.
            activity.handler.removeMessages(activity.msgCalcPrice)
            activity.handler.sendEmptyMessageDelayed(activity.msgCalcPrice, 1000.toLong())
        }
    }
}
