/*
 * Posts a StatusMessage whose session is the header and whose payload is a StatusText holding
 * value, and parses the reply as ResponseB. The handler gets 1068 with the body on a code-0
 * header, otherwise 1069 with the server message or null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.StatusMessage
import app.proto.StatusMessage.StatusText
import app.proto.ResponseB
import com.google.protobuf.nano.MessageNano

internal class StringCachingRequestTask23034(
    val context: Context,
    val value: String,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = StatusMessage()
        val header = NetworkClient.buildHeader(23034)

        val text = StatusText()
        text.message = value

        msg.session = header
        msg.payload = text

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)
        val h = handler ?: return

        val m = h.obtainMessage()
        m.what = 1069 // failure

        if (data != null) {
            try {
                val resp = ResponseB()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m.what = 1068 // success
                        val body = resp.body
                        // applyDefaults runs on the body before it is attached, so the receiver
                        // gets the body as that call left it.
                        WalletRequests.applyDefaults(body)
                        m.obj = body
                    } else {
                        m.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Reached only when a handler exists, since the early return comes before it.
            WalletRequests.getNodeAddress(context, header.cmd)
            m.obj = null
        }

        h.sendMessage(m)
    }
}
