/*
 * Forwards clicks to the host window's action listener when one is set.
 */
package com.velverio.wallet.widget

import android.view.View

internal class CallbackClickListener(private val host: TradeTokenWindow) : View.OnClickListener {

    override fun onClick(view: View?) {
        host.actionListener?.onAction()
    }
}
