/*
 * Handles a click by calling TigrisNtfListActivity's onBackPressed, ignoring the view.
 */
package com.velverio.wallet.activity

import android.view.View

internal class TigrisNtfListBackListener(private val activity: TigrisNtfListActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
