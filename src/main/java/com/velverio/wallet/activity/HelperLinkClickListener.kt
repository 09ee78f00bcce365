/*
 * Each click opens the URL fixed at construction through WalletHelper's web activity, with an
 * empty string and "tigris" as the other arguments.
 */
package com.velverio.wallet.activity

import android.view.View
import com.velverio.wallet.util.WalletHelper

internal class HelperLinkClickListener(private val activity: TigrisUsingHelperActivity,
                                       private val linkUrl: String):View.OnClickListener{
    override fun onClick(view: View?) {
        WalletHelper.openWebActivity(activity.mContext, linkUrl, "", "tigris")
    }
}
