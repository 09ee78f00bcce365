/*
 * Handles a click by calling the held TigrisUsingHelperActivity's onBackPressed, ignoring the
 * view.
 */
package com.velverio.wallet.activity

import android.view.View

internal class TigrisUsingHelperBackListener(private val activity: TigrisUsingHelperActivity):View.OnClickListener{
    override fun onClick(view: View?) {
        activity.onBackPressed()
    }
}
