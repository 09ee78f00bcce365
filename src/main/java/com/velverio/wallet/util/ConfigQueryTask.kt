/*
 * Posts request 23027 without a body and reports a Catalog reply to an optional Handler. It sends
 * 1054 with the secondary field when the primary code is 0, and 1055 otherwise. When no reply
 * bytes come back, it asks WalletRequests for the node address again, using the node id the header
 * was built with.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Catalog
import app.proto.Item
import com.google.protobuf.nano.MessageNano

internal class ConfigQueryTask
(private val context: Context, private val handler: Handler?) : Runnable {

    override fun run() {
        val envelope = Item()

        val ctx = context

        envelope.header = NetworkClient.buildHeader(23027)

        val data = NetworkClient.postProto(envelope, ApiUrls.getApiUrl(), envelope.header!!.nodeId)

        // The handler check comes after the post, so the request is sent even when nobody will
        // receive the result.
        if (handler == null) {
            return
        }

        val message = handler.obtainMessage()
        // 1055 stays in place if parsing throws or primary is absent, and obj is then left unset.
        message.what = 1055

        if (data != null) {
            try {
                val response = Catalog()

                MessageNano.mergeFrom(response, data, 0, data.size)

                if (response.primary != null) {
                    // 如果成功
                    if (response.primary.code == 0) {
                        message.what = 1054
                        message.obj = response.secondary
                    } else {
                        message.obj = response.primary.message
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else {
            // 如果请求失败，重新获取一次节点地址
            WalletRequests.getNodeAddress(context, envelope.header!!.nodeId)

            message.obj = null
        }

        handler.sendMessage(message)
    }
}
