/*
 * Posts a Response3 whose Info holds value as text and code as level, parses the reply as
 * ListResponse2 and reports to the handler. A code-0 entry gives 1026 with details; otherwise it
 * gives 1027 with entry.message. Here entry carries the status and details the payload.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Response3
import app.proto.Response3.Info
import app.proto.ListResponse2
import com.google.protobuf.nano.MessageNano

internal class IntStringRequestTask23014(
    val context: Context,
    val value: String,
    val code: Int,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Response3()
        val info = Info()

        val header = NetworkClient.buildHeader(23014)

        msg.header = header
        info.text = value
        info.level = code
        msg.details = info

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)
        // Without a handler run() returns after the post, so neither the message nor
        // getNodeAddress happens.
        val h = handler ?: return

        val m = h.obtainMessage()
        m.what = 1027 // failure

        if (data != null) {
            try {
                val resp = ListResponse2()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.entry != null) {
                    if (resp.entry.code == 0) {
                        m.what = 1026 // success
                        m.obj = resp.details
                    } else {
                        m.obj = resp.entry.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // No reply bytes: getNodeAddress gets the header's cmd and the failure message carries
            // null.
            WalletRequests.getNodeAddress(context, header.cmd)
            m.obj = null
        }

        h.sendMessage(m)
    }
}
