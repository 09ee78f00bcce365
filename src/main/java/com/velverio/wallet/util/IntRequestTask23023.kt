/*
 * Posts a CodeRequest carrying code under a header from NetworkClient.buildHeader(23023) and
 * parses the reply as ResponseF. The handler gets 1046 with the body, or 1047 with the server
 * message or null. When no reply arrives, WalletRequests.getNodeAddress is called with the
 * header's cmd.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.CodeRequest
import app.proto.CodeRequest.Param
import app.proto.ResponseF
import com.google.protobuf.nano.MessageNano

internal class IntRequestTask23023(
    val context: Context,
    val code: Int,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = CodeRequest()
        val header = NetworkClient.buildHeader(23023)

        val param = Param()
        param.code = code

        msg.header = header
        msg.param = param

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)
        // The request is already sent; with no handler run() stops here, so the getNodeAddress
        // call below is skipped too.
        val h = handler ?: return

        val m = h.obtainMessage()
        m.what = 1047 // failure

        if (data != null) {
            try {
                val resp = ResponseF()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m.what = 1046 // success
                        m.obj = resp.body
                        // Only success echoes the requested code, so code 5 sent gives arg1 5
                        // beside the body.
                        m.arg1 = code
                    } else {
                        m.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            WalletRequests.getNodeAddress(context, header.cmd)
            m.obj = null
        }

        h.sendMessage(m)
    }
}
