/*
 * When a PayWindow reports done, sets ScanQRCodeActivity's scanned flag back to false and then
 * calls a() on its scanQRCameraLayout view.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.R
import com.velverio.wallet.widget.PayWindow
import com.zhaoss.scanqrcodelib.ScanQRCameraLayout

class ScanDoneListener(private val activity: ScanQRCodeActivity):PayWindow.DoneListener{
    override fun done() {
        activity.apply {
            scanned = false
            findViewById<ScanQRCameraLayout>(R.id.scanQRCameraLayout).a()
        }
    }
}
