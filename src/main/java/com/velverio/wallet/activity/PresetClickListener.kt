/*
 * Handles a tap on a lockdrop preset, which may be null. It stores the preset on the activity,
 * then refreshes options, limits and hints, clears the error text and resets the clay amount.
 */
package com.velverio.wallet.activity

import android.view.View
import android.widget.TextView
import eco.ttc.proto.nano.Wallet.Response23034.Data.Preset
import com.velverio.wallet.R

class PresetClickListener(private val activity: TgeActivity, private val preset: Preset?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        activity.selectedLockdropInfo = preset

        activity.updateLockdropOptions()
        activity.computeLimits()
        activity.updateHints()

        activity.findViewById<TextView>(R.id.tv_error).text = ""

        val amountText = activity.clayCountText
        // Clearing and restoring the same amount makes any watcher on the field run again under
        // the newly selected preset.
        activity.clayCountInput.setText("")
        activity.clayCountInput.setText(amountText)
        activity.clayCountInput.setSelection(amountText.length)
    }
}
