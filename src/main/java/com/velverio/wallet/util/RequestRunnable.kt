/*
 * Builds a ServerRequest around requestData, posts it, decodes the reply bytes into a Container
 * and reports the outcome to the handler as a Message. what is 1088 on success, with
 * container.right as obj. Otherwise what stays 1089 and obj holds the server's message, or nothing
 * when no usable reply arrived.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.Container
import app.proto.ServerRequest
import com.google.protobuf.nano.MessageNano

internal class RequestRunnable(private val context: Context,
                               private val requestData: String,
                               private val handler: Handler?) : Runnable {

    override fun run() {
        var msg: Message? = null
        val req = ServerRequest()
        req.header = NetworkClient.buildHeader(23045)
        val reqData = ServerRequest.RequestPayload()
        reqData.requestData = requestData
        req.payload = reqData
        // Blocking call. A null result skips decoding, so the message goes out as a failure with
        // no obj.
        val networkData = NetworkClient.postProto(req, ApiUrls.getApiUrl(), req.header.type)
        // A Message is only obtained when a handler exists; with no handler, every msg?. write
        // below is skipped and nothing is sent.
        handler?.let {
            msg = it.obtainMessage()
        }
        // failure unless the response reports success
        msg?.what = 1089

        if (networkData != null) {
            try {
                val container = Container()
                // Decoding errors are caught below, so a malformed body also ends as a failure
                // with no obj.
                MessageNano.mergeFrom(container, networkData, 0, networkData.size)
                val left = container.left
                // With no left part, what stays 1089 and obj stays null.
                if (left != null) {
                    if (left.code == 0) { //成功
                        msg?.what = 1088
                        msg?.obj = container.right
                    } else {
                        msg?.obj = left.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        handler?.sendMessage(msg)
    }
}
