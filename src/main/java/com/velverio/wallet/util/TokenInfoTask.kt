/*
 * Requests token info for one id on a worker thread: the id goes into the request body and the
 * header carries request code 23050. The decoded TokenInfoResponse is reported to the handler as
 * what 1100 with the data on status code 0, or as 1101 otherwise. Unlike the sibling tasks, a null
 * response just sends 1101 with a null obj, with no getNodeAddress call.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.wallet.model.TokenInfoRequest
import app.proto.wallet.model.TokenInfoResponse
import com.google.protobuf.nano.MessageNano

internal class TokenInfoTask internal constructor(
    private val context: Context,
    private val id: Int,
    private val handler: Handler?
) : Runnable {
    override fun run() {
        val requestModel = TokenInfoRequest()
        val header = NetworkClient.buildHeader(23050)
        val decoraterModel = TokenInfoRequest.Body()
        decoraterModel.id = id
        requestModel.header = header
        requestModel.body = decoraterModel

        val response1 = NetworkClient.postProto(
            requestModel,
            ApiUrls.getApiUrl(),
            header.requestId
        )
        // With a null handler, msg is null and every later safe call is skipped, but the request
        // is still posted.
        val msg = handler?.obtainMessage()
        msg?.what = 1101
        if (response1 != null) {
            try {
                val response2 = TokenInfoResponse()
                MessageNano.mergeFrom(response2, response1, 0, response1.size)
                if (response2.status != null) {
                    if (response2.status.code == 0) {
                        msg?.what = 1100
                        msg?.obj = response2.data
                    } else {
                        msg?.obj = response2.status.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        handler?.sendMessage(msg)
    }
}
