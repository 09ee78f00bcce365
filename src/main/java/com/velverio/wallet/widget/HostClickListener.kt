/*
 * Dismisses the host window on every click of the view.
 */
package com.velverio.wallet.widget

import android.view.View

internal class HostClickListener(private val host: TradeTokenWindow) : View.OnClickListener {

    override fun onClick(view: View?) {
        host.dismiss()
    }
}
