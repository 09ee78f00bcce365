/*
 * Posts a RequestA whose Param holds value, which may be null, under a header from
 * NetworkClient.buildHeader(23046), and parses the reply as PayloadEnvelope. It reports 1090 with
 * the body on a code-0 header, otherwise 1091 with the server message or null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.PayloadEnvelope
import app.proto.RequestA
import app.proto.RequestA.Param
import com.google.protobuf.nano.MessageNano

internal class StringRequestTask23046(
    val context: Context,
    val value: String?,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = RequestA()
        val header = NetworkClient.buildHeader(23046)

        val param = Param()
        param.text = value

        msg.header = header
        msg.body = param

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1091 // failure

        if (data != null) {
            try {
                val resp = PayloadEnvelope()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m?.what = 1090 // success
                        m?.obj = resp.body
                    } else {
                        m?.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // No getNodeAddress call is made here when the reply is missing; a null handler only skips
        // this send.
        handler?.sendMessage(m)
    }
}
