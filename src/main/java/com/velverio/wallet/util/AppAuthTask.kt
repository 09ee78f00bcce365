/*
 * Sends an app authorization request on a worker thread. run puts the code, user id and app id
 * into a Packet.Metadata body with enabled set to true, attaches a header built for request code
 * 23032, posts the packet and decodes the reply as an AppAuthResponse. The handler gets what 1064
 * with the response data only when the status code is 0 and data is present and marked valid;
 * every other outcome keeps 1065.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.wallet.model.AppAuthResponse
import app.proto.Packet
import com.google.protobuf.nano.MessageNano

internal class AppAuthTask internal constructor(
    private val context: Context,
    private val code: Int,
    private val userId: String?,
    private val appId: String?,
    private val handler: Handler?
) : Runnable {
    override fun run() {
        val requestModel = Packet()
        val header = NetworkClient.buildHeader(23032)
        val decoraterModel = Packet.Metadata()
        decoraterModel.code = code
        decoraterModel.name = userId
        decoraterModel.detail = appId
        decoraterModel.enabled = true
        requestModel.session = header
        requestModel.body = decoraterModel

        val response1 = NetworkClient.postProto(
            requestModel,
            ApiUrls.getApiUrl(),
            header.requestId
        )
        if (handler == null) {
            return
        }
        val msg = handler.obtainMessage()
        msg.what = 1065
        if (response1 != null) {
            try {
                val response2 = AppAuthResponse()
                MessageNano.mergeFrom(response2, response1, 0, response1.size)
                // A missing status sends 1065 with a null obj, the same result as a parse failure
                // caught below.
                if (response2.status != null) {
                    if (response2.status.code == 0 && response2.data != null && response2.data.valid) {
                        msg.what = 1064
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
