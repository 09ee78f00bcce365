/*
 * Closes RechargeActivity with finish() on any click of its view.
 */
package com.velverio.wallet.activity

import android.view.View

class RechargeCloseListener(private val activity: RechargeActivity): View.OnClickListener{
    override fun onClick(view: View?) {
        activity.finish()
    }
}
