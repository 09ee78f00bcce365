/*
 * Forwards a click on any view to the record activity's back-press handling.
 */
package com.velverio.wallet.activity

import android.view.View

internal class BackPressListener(private val activity: TGERecordActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
