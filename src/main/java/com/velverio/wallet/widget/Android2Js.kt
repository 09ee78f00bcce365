package com.velverio.wallet.widget

import app.env.EnvSP
import com.velverio.wallet.activity.BaseActivity
import com.velverio.wallet.model.H5Event
import com.velverio.wallet.util.TTCSp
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
        var deviceId = EnvSP.getDeviceInfo()
        return deviceId
    }

    @JavascriptInterface
    fun getWalletAddress(): String {
        var ttcAddress = TTCSp.getTtcAddress()
        return ttcAddress
    }

    @JavascriptInterface
    fun pay(orderId: String) {
        EventBus.getDefault().post(H5Event.Pay(orderId))
    }
}
