/*
 * Requests history records with request 23003, packing type, time and count into a
 * RequestEnvelope.Meta, and reports a HistoryResponse to an optional Handler. Success sends 1005
 * with the records and the request time in seconds. Any other outcome sends 1006 with the server
 * message or null. A missing reply starts a new node address lookup for the header's node id.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.HistoryResponse
import app.proto.RequestEnvelope
import com.google.protobuf.nano.MessageNano

internal class HistoryQueryTask
(
        private val context: Context, private val type: Int, private val timeMillis: Long,
        private val count: Int, private val handler: Handler?) : Runnable {

    override fun run() {
        val ctx = context

        val header = NetworkClient.buildHeader(23003)

        val envelope = RequestEnvelope()

        val payload = RequestEnvelope.Meta()
        // The Meta fields carry other names: retryCount receives type and flags receives count.
        payload.retryCount = type
        payload.timestamp = timeMillis
        payload.flags = count

        envelope.header = header
        envelope.body = payload

        val data = NetworkClient.postProto(envelope, ApiUrls.getApiUrl(), header.nodeId)

        if (handler == null) {
            return
        }

        val message = Message.obtain()
        message.what = 1006

        if (data != null) {
            try {
                val response = HistoryResponse()

                MessageNano.mergeFrom(response, data, 0, data.size)

                // A null status makes the !! throw, and the catch below absorbs it, leaving 1006
                // with no obj.
                if (response.status!!.code == 0) {
                    message.what = 1005
                    message.obj = response.records
                    // arg1 holds the requested time in whole seconds, so 1500000 ms becomes 1500.
                    message.arg1 = (timeMillis / 1000).toInt()
                } else {
                    message.obj = response.status!!.message
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } else {
            WalletRequests.getNodeAddress(context, header.nodeId) // 如果请求失败，重新获取一次节点地址
            message.obj = null
        }

        handler.sendMessage(message)
    }
}
