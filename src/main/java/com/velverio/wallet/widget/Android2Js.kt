/*
 * Bridge for page script in a WebView. Each @JavascriptInterface method can be called from
 * JavaScript to close the host activity, copy text, read device or wallet identifiers, or request
 * a payment.
 */
package com.velverio.wallet.widget

import app.env.EnvSettings
import com.velverio.wallet.activity.BaseActivity
import com.velverio.wallet.model.H5Event
import com.velverio.wallet.util.WalletPrefs
import com.velverio.wallet.util.WalletUtils
import android.webkit.JavascriptInterface
import org.greenrobot.eventbus.EventBus

class Android2Js(private val activity: BaseActivity) {


    @JavascriptInterface
    fun back() {
        activity.finish()
    }



    @JavascriptInterface
    fun copy2clipboard(content: String) {
        WalletUtils.copyToClipboard(activity, content)
    }

    @JavascriptInterface
    fun getDeviceID(): String {
        return EnvSettings.getDeviceInfo()
    }

    @JavascriptInterface
    fun getWalletAddress(): String {
        return WalletPrefs.getTtcAddress()
    }

    /**
     * Payment is not done here: the order id is posted on the default EventBus as H5Event.Pay for
     * a subscriber.
     */
    @JavascriptInterface
    fun pay(orderId: String) {
        EventBus.getDefault().post(H5Event.Pay(orderId))
    }
}
