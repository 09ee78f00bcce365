/*
 * Receives a ZXing Result from ScanQRCameraLayout, passes its text to
 * ScanQRCodeActivity.dispatchResult, and then calls c() on the same camera layout view.
 */
package com.velverio.wallet.activity

import com.google.zxing.Result
import com.velverio.wallet.R
import com.zhaoss.scanqrcodelib.ScanQRCameraLayout

internal class ScanResultCallback(private val activity: ScanQRCodeActivity):ScanQRCameraLayout.a_2{
    override fun a(result: Result) {
        ScanQRCodeActivity.dispatchResult(activity, result.text)
        activity.findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).c()
    }
}
