/*
 * Posts a TextResponse with the header as head and a Label holding value as trailer, and parses
 * the reply as ResponseC. The handler gets 1072 with the body on a code-0 header, otherwise 1073
 * with the server message or null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.TextResponse
import app.proto.TextResponse.Label
import app.proto.ResponseC
import com.google.protobuf.nano.MessageNano

internal class StringRequestTask23036(
    val context: Context,
    val value: String,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = TextResponse()
        val header = NetworkClient.buildHeader(23036)

        val label = Label()
        label.text = value

        msg.head = header
        msg.trailer = label

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)
        val h = handler ?: return

        val m = h.obtainMessage()
        m.what = 1073 // failure

        if (data != null) {
            try {
                val resp = ResponseC()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                // A reply with no header keeps 1073 and sends obj unset.
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m.what = 1072 // success
                        m.obj = resp.body
                    } else {
                        m.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Only a missing reply, not a failed parse or a nonzero code, triggers getNodeAddress
            // with the header's cmd.
            WalletRequests.getNodeAddress(context, header.cmd)
            m.obj = null
        }

        h.sendMessage(m)
    }
}
