/*
 * Fetches account data off the main thread: run builds a header with buildHeader(23002), posts an
 * AccountRequest through NetworkClient.postProto, decodes the reply bytes into an AccountResponse
 * and sends one Message to the handler. what starts at 1004 and becomes 1003, with the response
 * data as obj, only when the status code is 0; otherwise obj holds the status message, or stays
 * null if decoding throws or no response came back.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.wallet.model.AccountRequest
import app.proto.wallet.model.AccountResponse
import com.google.protobuf.nano.MessageNano

internal class AccountTask internal constructor(
    private val context: Context,
    private val handler: Handler?
) : Runnable {
    override fun run() {
        val header = NetworkClient.buildHeader(23002)
        val requestModel = AccountRequest()
        requestModel.header = header

        val response1 = NetworkClient.postProto(
            requestModel,
            ApiUrls.getApiUrl(),
            header.requestId
        )
        // The network call runs before this check, so a null handler still sends the request but
        // nobody is told the result.
        if (handler == null) {
            return
        }
        val msg = Message.obtain()
        msg.what = 1004
        if (response1 != null) {
            try {
                val response2 = AccountResponse()
                MessageNano.mergeFrom(response2, response1, 0, response1.size)
                if (response2.status.code == 0) {
                    msg.what = 1003
                    msg.obj = response2.data
                } else {
                    msg.obj = response2.status.message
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
