/*
 * Reacts to every edit of the amount field in TigrisActionActivity: it passes the new text to
 * onAmountChanged, runs a fixed sequence of checks and updates on that activity ending with
 * updateSubmitEnabled, and then shows or hides the amount_input_close icon.
 */
package com.velverio.wallet.activity

import android.text.Editable
import android.view.View
import android.widget.ImageView
import com.velverio.wallet.R
import com.velverio.wallet.widget.SimpleTextWatcher

class AmountInputWatcher(private val activity: TigrisActionActivity):SimpleTextWatcher(){
    override fun afterTextChanged(s: Editable?) {
        activity.apply {
            // The safe call converts the text, so a null Editable reaches onAmountChanged as null
            // instead of throwing.
            TigrisActionActivity.onAmountChanged(this, s?.toString())
            TigrisActionActivity.checkWithdrawMinimum(this)
            TigrisActionActivity.updateCollateralRate(this)
            TigrisActionActivity.updateBorrowingAmount(this)
            TigrisActionActivity.updateServiceFee(this)
            TigrisActionActivity.checkClayBalance(this)
            TigrisActionActivity.updateSubmitEnabled(this)
            // The clear button is shown only while amount is non-empty.
            if (amount.isEmpty()) {
                findViewById<ImageView>(R.id.amount_input_close).visibility = View.INVISIBLE
            }
            else {
                findViewById<ImageView>(R.id.amount_input_close).visibility = View.VISIBLE
            }
        }
    }
}
