/*
 * Fetches settings on a worker thread. A SettingsRequest with a header for request code 23029 is
 * posted, the reply bytes are merged into a SettingsResponse, and one Message goes to the handler.
 * what is 1058 with the response data when the status code is 0, and 1059 otherwise. In the 1059
 * case obj holds the status message, or null if status is absent, decoding throws or the post
 * returned null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.wallet.model.SettingsRequest
import app.proto.wallet.model.SettingsResponse
import com.google.protobuf.nano.MessageNano

internal class SettingsTask internal constructor(
    private val context: Context,
    private val handler: Handler?
) : Runnable {
    override fun run() {
        val requestModel = SettingsRequest()
        val header = NetworkClient.buildHeader(23029)
        requestModel.header = header

        val response1 = NetworkClient.postProto(
            requestModel,
            ApiUrls.getApiUrl(),
            header.requestId
        )
        if (handler == null) {
            return
        }
        val msg = handler.obtainMessage()
        msg.what = 1059
        if (response1 != null) {
            try {
                val response2 = SettingsResponse()
                MessageNano.mergeFrom(response2, response1, 0, response1.size)
                if (response2.status != null) {
                    if (response2.status.code == 0) {
                        msg.what = 1058
                        msg.obj = response2.data
                    } else {
                        msg.obj = response2.status.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            WalletRequests.getNodeAddress(context, header.requestId)
            msg.obj = null
        }
        handler.sendMessage(msg)
    }
}
