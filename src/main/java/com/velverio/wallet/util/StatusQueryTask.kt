/*
 * Posts a StatusRequest that carries only a header and parses the reply as Batch2. A non-zero
 * header code sends the server message as obj. A null handler ends the run right after the post.
 * If no reply bytes arrive, the node address is looked up again for the header's node id.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Batch2
import app.proto.StatusRequest
import com.google.protobuf.nano.MessageNano

/**
 * Posts request 23022. The handler gets 1044 with the whole reply on success, otherwise 1045.
 */
internal class StatusQueryTask
(private val context: Context, private val handler: Handler?) : Runnable {

    override fun run() {
        val envelope = StatusRequest()

        val ctx = context

        envelope.header = NetworkClient.buildHeader(23022)

        val data = NetworkClient.postProto(envelope, ApiUrls.getApiUrl(), envelope.header!!.nodeId)

        if (handler == null) {
            return
        }

        val message = handler.obtainMessage()
        message.what = 1045

        if (data != null) {
            try {
                val response = Batch2()

                MessageNano.mergeFrom(response, data, 0, data.size)

                // A reply without a header, or one that fails to parse, still goes out as 1045
                // with obj unset.
                if (response.header != null) {
                    // 如果成功
                    if (response.header.code == 0) {
                        message.what = 1044
                        message.obj = response
                    } else {
                        message.obj = response.header.message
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
