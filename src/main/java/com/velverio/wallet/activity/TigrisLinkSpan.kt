/*
 * Clickable text span that opens a web activity at ApiUrls document URL 21, passing an empty
 * string and the tag tigris.
 */
package com.velverio.wallet.activity

import android.text.style.ClickableSpan
import android.view.View
import com.velverio.wallet.util.ApiUrls
import com.velverio.wallet.util.WalletHelper

/**
 * 文本链接点击跳转
 */
class TigrisLinkSpan(private val activity: TigrisActionActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        WalletHelper.openWebActivity(activity.activity, ApiUrls.getDocumentUrl(21), "", "tigris")
    }
}
