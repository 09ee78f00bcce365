/*
 * Posts a Query whose session is the header and whose payload is a QueryText holding value, and
 * parses the reply as ResponseA. It reports 1066 with the body on a code-0 header, otherwise 1067
 * with the server message or null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Query
import app.proto.Query.QueryText
import app.proto.ResponseA
import com.google.protobuf.nano.MessageNano

internal class StringRequestTask23033(
    val context: Context,
    val value: String,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val q = Query()
        val header = NetworkClient.buildHeader(23033)

        val text = QueryText()
        text.text = value

        q.session = header
        q.payload = text

        val data = NetworkClient.postProto(q, ApiUrls.getApiUrl(), header.cmd)
        // The request is posted before this check, so a null handler still sends it but gets
        // neither a message nor a getNodeAddress call.
        val h = handler ?: return

        val msg = h.obtainMessage()
        msg.what = 1067 // failure

        if (data != null) {
            try {
                val resp = ResponseA()
                // Malformed bytes throw here and leave 1067 with obj null.
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        msg.what = 1066 // success
                        msg.obj = resp.body
                    } else {
                        msg.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            WalletRequests.getNodeAddress(context, header.cmd)
            msg.obj = null
        }

        h.sendMessage(msg)
    }
}
