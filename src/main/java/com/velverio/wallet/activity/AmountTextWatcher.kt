/*
 * Normalizes what the user types into the activity's ttc amount field and refreshes the screen
 * after each real change. A leading "." becomes "0." and the field is rewritten. A trailing "." is
 * left alone until more digits follow. Any other new text is stored, the inputs, limits,
 * validation, button and hints are recomputed, and a price calculation is scheduled.
 */
package com.velverio.wallet.activity

import android.text.Editable
import com.velverio.wallet.widget.SimpleTextWatcher

class AmountTextWatcher internal constructor(private val activity: TgeActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val content = s?.toString() ?: return
        // Example: ".5" is rewritten as "0.5"; setText fires this watcher again, and the second
        // pass takes the normal branch.
        if (content.startsWith(".")) {
            val amountText = "0" + content
            activity.ttcCountInput.setText(amountText)
            activity.ttcCountInput.setSelection(amountText.length)
        } else if (!content.endsWith(".")) {
            // Skips recomputing when the text equals what was last stored, such as on a second
            // pass after a rewrite.
            if (content != activity.ttcCountText) {
                activity.ttcCountText = content

                activity.fillInputsFromText("", content)
                activity.computeLimits()
                activity.checkClayInput()
                activity.checkTtcInput()
                activity.updateButtonState()
                activity.updateHints()

                // Removing any pending message first means only the last edit within one second
                // triggers the price calculation.
                activity.handler.removeMessages(activity.msgCalcPrice)
                activity.handler.sendEmptyMessageDelayed(activity.msgCalcPrice, 1000)
            }
            activity.ttcCountInput.setSelection(activity.ttcCountText.length)
        }
    }
}
