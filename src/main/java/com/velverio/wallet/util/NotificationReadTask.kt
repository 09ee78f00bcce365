/*
 * Posts a NotificationReadRequest whose header is built for request code 23015 and whose details
 * label carries the given value, then reports the StatusResponse to the handler. When the payload
 * code is 0, the handler receives what 1028 with the original value as obj rather than server
 * data, so the receiver gets back the same id it passed in. Otherwise what stays 1029 with the
 * payload message, or with a null obj when the payload is absent, parsing fails or no response
 * arrived.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.wallet.model.NotificationReadRequest
import app.proto.StatusResponse
import com.google.protobuf.nano.MessageNano

internal class NotificationReadTask(
    private val context: Context,
    private val value: String?,
    private val handler: Handler?
) : Runnable {
    override fun run() {
        val requestModel = NotificationReadRequest()
        val decoraterModel = NotificationReadRequest.Label()
        val header = NetworkClient.buildHeader(23015)
        requestModel.header = header
        decoraterModel.text = value
        requestModel.details = decoraterModel

        val response1 = NetworkClient.postProto(
            requestModel,
            ApiUrls.getApiUrl(),
            header.requestId
        )
        // The request has already been posted at this point, so a null handler only drops the
        // reply.
        if (handler == null) {
            return
        }
        val msg = handler.obtainMessage()
        msg.what = 1029
        if (response1 != null) {
            try {
                val response2 = StatusResponse()
                MessageNano.mergeFrom(response2, response1, 0, response1.size)
                if (response2.payload != null) {
                    if (response2.payload.code == 0) {
                        msg.what = 1028
                        msg.obj = value
                    } else {
                        msg.obj = response2.payload.message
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
