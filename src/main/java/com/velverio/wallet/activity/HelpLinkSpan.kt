/*
 * Clickable text span for RechargeActivity: a tap opens WalletHelper's web activity on
 * ApiUrls.getDocumentUrl(7), passing empty strings after the URL.
 */
package com.velverio.wallet.activity

import android.text.style.ClickableSpan
import android.view.View
import com.velverio.wallet.util.ApiUrls
import com.velverio.wallet.util.WalletHelper

class HelpLinkSpan(private val activity: RechargeActivity):ClickableSpan(){
    override fun onClick(widget: View) {
        WalletHelper.openWebActivity(activity.mContext, ApiUrls.getDocumentUrl(7), "", "")
    }
}
