/*
 * Posts request 23040 with an empty body and reports the result to an optional Handler. The reply
 * is parsed as a ListResponse. A zero batch code sends 1080 with the item list; otherwise 1081
 * goes out with the batch message or with nothing.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.ListResponse
import app.proto.Record
import com.google.protobuf.nano.MessageNano

internal class BalanceQueryTask(
        private val context: Context, private val handler: Handler?) : Runnable {

    override fun run() {
        val envelope = Record()

        val ctx = context

        envelope.header = NetworkClient.buildHeader(23040)
        envelope.body = Record.Empty()

        val data = NetworkClient.postProto(envelope, ApiUrls.getApiUrl(), envelope.header!!.nodeId)

        // 1081 is the default, so a null reply, a parse failure or a missing batch all reach the
        // handler as 1081 with no obj.
        val message = handler?.obtainMessage()
        message?.what = 1081

        if (data != null) {
            try {
                val response = ListResponse()

                MessageNano.mergeFrom(response, data, 0, data.size)

                if (response.batch != null) {
                    // 如果成功
                    if (response.batch.code == 0) {
                        message?.what = 1080
                        message?.obj = response.itemList
                    } else {
                        message?.obj = response.batch.message
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        // With a null handler the message is also null and nothing is sent, although the request
        // has already been made.
        handler?.sendMessage(message)
    }
}
