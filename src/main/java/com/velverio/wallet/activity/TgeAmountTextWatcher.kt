package com.velverio.wallet.activity

import android.text.Editable
import com.velverio.wallet.widget.SimpleTextWatcher

/**
 * TGE页面数量输入框的输入变化监听器。
 */
class TgeAmountTextWatcher(private val activity: TgeActivity) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        val countText = s?.toString() ?: return
        // A leading "." is rewritten as "0." with the cursor at the end; setText fires this
        // watcher again with the fixed text, so this pass stops here.
        if (countText.startsWith(".")) {
            val fixedString = "0$countText"
            activity.clayCountInput.setText(fixedString)
            activity.clayCountInput.setSelection(fixedString.length)
            return
        }
        // Text with a decimal point, or text equal to the recorded value, skips all updates.
        if (!countText.contains(".") && countText!=activity.clayCountText) {
            //记录下来
            activity.clayCountText = countText

            activity.fillInputsFromText(countText, "")
            activity.computeLimits()
            //校验输入是不是合法
            activity.checkTtcInput()
            activity.updateHints()

            // Any pending message is dropped first, so only an edit left unchanged for 1 s sends
            // one.
            activity.handler.removeMessages(activity.operateType)
            activity.handler.sendEmptyMessageDelayed(activity.operateType, 1000.toLong())
        }
    }
}
