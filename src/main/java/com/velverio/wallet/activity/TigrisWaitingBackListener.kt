/*
 * Forwards any click on its view to the waiting activity's back handling, ignoring which view was
 * clicked.
 */
package com.velverio.wallet.activity

import android.view.View

//返回
internal class TigrisWaitingBackListener(private val activity: TigrisWaitingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
