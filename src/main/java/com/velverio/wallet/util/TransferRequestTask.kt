/*
 * Sends request 23043 with a Reply.Metrics built from a time, a code, a name and a count, and
 * reports an Update reply to an optional Handler. A zero entries code counts as success and gives
 * 1086, with the tail field as obj and the time in seconds in arg1. Otherwise it gives 1087 with
 * the entries message or with no obj.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Reply
import app.proto.Update
import com.google.protobuf.nano.MessageNano

internal class TransferRequestTask
(private val context: Context, private val timeMillis: Long, private val code: Int, private val name: String, private val count: Int, private val handler: Handler?) : Runnable {

    override fun run() {
        val envelope = Reply()

        val ctx = context

        envelope.header = NetworkClient.buildHeader(23043)

        val reply = Reply.Metrics()
        // Metrics stores these under other names: errorCode takes code, message takes name and
        // retryCount takes count.
        reply.timestamp = timeMillis
        reply.errorCode = code
        reply.message = name
        reply.retryCount = count

        envelope.payload = reply

        val data = NetworkClient.postProto(envelope, ApiUrls.getApiUrl(), envelope.header!!.nodeId)

        // A null handler gives a null message, so every later message step and the final send are
        // skipped.
        val message = handler?.obtainMessage()
        message?.what = 1087

        // An empty reply leaves 1087 with no obj, and no node address lookup is made.
        if (data != null) {
            try {
                val response = Update()

                MessageNano.mergeFrom(response, data, 0, data.size)

                if (response.entries != null) {
                    // 如果成功
                    if (response.entries.code == 0) {
                        message?.what = 1086
                        message?.obj = response.tail
                        // arg1 is timeMillis in whole seconds, so 2500 ms gives 2.
                        message?.arg1 = (timeMillis / 1000).toInt()
                    } else {
                        message?.obj = response.entries.message
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }

        handler?.sendMessage(message)
    }
}
