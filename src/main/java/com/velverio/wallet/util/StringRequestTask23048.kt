/*
 * Posts a RequestC whose Param holds value under a header from NetworkClient.buildHeader(23048),
 * and parses the reply as LabeledPacket. The optional handler gets 1094 with the body on a code-0
 * header, otherwise 1095 with the server message. obj is null when no reply came, the header was
 * missing or parsing threw.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.LabeledPacket
import app.proto.RequestC
import app.proto.RequestC.Param
import com.google.protobuf.nano.MessageNano

internal class StringRequestTask23048(
    val context: Context,
    val value: String,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = RequestC()
        val header = NetworkClient.buildHeader(23048)

        val param = Param()
        param.text = value

        msg.header = header
        msg.body = param

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1095 // failure

        if (data != null) {
            try {
                val resp = LabeledPacket()
                // A parse failure is caught below and keeps the 1095 default.
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m?.what = 1094 // success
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
