/*
 * Requests user info on a worker thread by posting a UserInfoRequest whose header carries request
 * code 23028. It then decodes the bytes as a UserInfoResponse and posts one Message to the
 * handler. what starts at 1057 and switches to 1056, with the response data as obj, only when
 * status is present with code 0; a non-zero code puts the status message in obj.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.wallet.model.UserInfoRequest
import app.proto.wallet.model.UserInfoResponse
import com.google.protobuf.nano.MessageNano

internal class NodeInfoTask internal constructor(
    private val context: Context,
    private val handler: Handler?
) : Runnable {
    override fun run() {
        val requestModel = UserInfoRequest()
        val header = NetworkClient.buildHeader(23028)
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
        msg.what = 1057
        if (response1 != null) {
            try {
                val response2 = UserInfoResponse()
                MessageNano.mergeFrom(response2, response1, 0, response1.size)
                if (response2.status != null) {
                    if (response2.status.code == 0) {
                        msg.what = 1056
                        msg.obj = response2.data
                    } else {
                        msg.obj = response2.status.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A null response leaves what at 1057 and obj null, after getNodeAddress is called
            // with this request's id.
            WalletRequests.getNodeAddress(context, header.requestId)
            msg.obj = null
        }
        handler.sendMessage(msg)
    }
}
