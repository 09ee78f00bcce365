/*
 * Opens TigrisTokenDetailActivity for the token address fixed at construction whenever the view is
 * clicked.
 */
package com.velverio.wallet.activity

import android.view.View

internal class TokenDetailClickListener(private val activity: TigrisActivity, private val tokenAddress: String):View.OnClickListener{
    override fun onClick(view: View?) {
        TigrisTokenDetailActivity.start(activity.mContext, tokenAddress)
    }
}
