/*
 * Handles a click by calling the held BillDetailActivity's onBackPressed, ignoring the view.
 */
package com.velverio.wallet.activity

import android.view.View

internal class BillDetailBackListener(private val activity: BillDetailActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
