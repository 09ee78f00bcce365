/*
 * Sends request 23016 with a Summary built from the given text and id, and reports a
 * SessionResponse to an optional Handler. A zero payload code yields 1030 with the exchange field.
 * Any other outcome yields 1031 with the payload message or with no obj. When the post returns
 * nothing, the node address is fetched again for the header's node id before reporting.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Envelope
import app.proto.SessionResponse
import com.google.protobuf.nano.MessageNano

internal class ListQueryTask(
        private val context: Context, private val text: String?, private val id: Int,
        private val handler: Handler?) : Runnable {

    override fun run() {
        val payload = Envelope()

        val ctx = context

        payload.header = NetworkClient.buildHeader(23016)

        val block = Envelope.Summary()
        // text may be null and goes straight into name, and id goes into count.
        block.name = text
        block.count = id

        payload.body = block

        val data = NetworkClient.postProto(payload, ApiUrls.getApiUrl(), payload.header!!.nodeId)

        // Returning here still lets the request above run, but skips the node address refresh
        // below.
        if (handler == null) {
            return
        }

        val message = handler.obtainMessage()
        message.what = 1031

        if (data != null) {
            try {
                val result = SessionResponse()

                MessageNano.mergeFrom(result, data, 0, data.size)

                if (result.payload != null) {
                    // 如果成功
                    if (result.payload.code == 0) {
                        message.what = 1030
                        message.obj = result.exchange
                    } else {
                        message.obj = result.payload.message
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else {
            WalletRequests.getNodeAddress(context, payload.header!!.nodeId) // 如果请求失败，重新获取一次节点地址
            message.obj = null
        }

        handler.sendMessage(message)
    }
}
