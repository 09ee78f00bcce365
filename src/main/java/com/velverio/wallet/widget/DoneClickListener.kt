/*
 * Click handler that dismisses the pay window, then calls its listener's done, if a listener is
 * set.
 */
package com.velverio.wallet.widget

import android.view.View

internal class DoneClickListener(private val dialog: PayWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()

        dialog.listener?.done()
    }
}
