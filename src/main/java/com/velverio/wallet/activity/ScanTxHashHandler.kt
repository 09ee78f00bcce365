/*
 * Wraps a transaction hash from PayWindow in a Message tagged with the scan request code and posts
 * it to the activity's handler after 1000 ms.
 */
package com.velverio.wallet.activity

import android.os.Message
import com.velverio.wallet.widget.PayWindow

class ScanTxHashHandler(private val activity: ScanQRCodeActivity): PayWindow.TxHashCallback {
    override fun onTxHash(txHash: String) {
        val message = Message.obtain()
        message.what = ScanQRCodeActivity.getScanRequestCode()
        message.obj = txHash
        activity.handler.sendMessageDelayed(message, 1000)
    }
}
