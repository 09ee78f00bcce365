/*
 * Posts a Request whose header goes in the request field and an empty Ack in ack, parses the reply
 * as Envelope2 and reports 1084 with the body on a code-0 header, otherwise 1085. The failure
 * message carries the server text when a header arrived, and null when no reply came, the header
 * was absent or parsing threw.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Envelope2
import app.proto.Request
import com.google.protobuf.nano.MessageNano

internal class HandlerRequestTask23042(
    val context: Context,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Request()
        val header = NetworkClient.buildHeader(23042)

        msg.request = header
        msg.ack = Request.Ack()

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1085 // failure

        if (data != null) {
            try {
                val resp = Envelope2()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m?.what = 1084 // success
                        m?.obj = resp.body
                    } else {
                        m?.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        handler?.sendMessage(m)
    }
}
