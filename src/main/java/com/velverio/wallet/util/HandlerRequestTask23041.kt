/*
 * Posts a Message2 with an empty body under a header from NetworkClient.buildHeader(23041) and
 * parses the reply as DetailResponse, whose status lives in batch and whose payload lives in
 * detail. The handler gets what 1082 with detail on code 0, otherwise 1083 with batch.message. On
 * no reply, a missing batch or a parse error, obj is null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.DetailResponse
import app.proto.Message2
import com.google.protobuf.nano.MessageNano

internal class HandlerRequestTask23041(
    val context: Context,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Message2()
        val header = NetworkClient.buildHeader(23041)

        msg.header = header
        msg.body = Message2.Empty()

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1083 // failure

        if (data != null) {
            try {
                val resp = DetailResponse()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.batch != null) {
                    if (resp.batch.code == 0) {
                        m?.what = 1082 // success
                        m?.obj = resp.detail
                    } else {
                        m?.obj = resp.batch.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        handler?.sendMessage(m)
    }
}
