/*
 * Posts a Packet2 with an empty body under a header from NetworkClient.buildHeader(23039) and
 * parses the reply as ResponseE. The handler gets what 1078 with the body on a code-0 header.
 * Otherwise it gets 1079 with the header message, or with obj null when there is no reply, no
 * header or a parse error.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Packet2
import app.proto.ResponseE
import com.google.protobuf.nano.MessageNano

internal class HandlerRequestTask23039(
    val context: Context,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Packet2()
        val header = NetworkClient.buildHeader(23039)

        msg.header = header
        msg.body = Packet2.Empty()

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1079 // failure

        if (data != null) {
            try {
                val resp = ResponseE()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m?.what = 1078 // success
                        m?.obj = resp.body
                    } else {
                        m?.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Does nothing when handler is null.
        handler?.sendMessage(m)
    }
}
