/*
 * Posts a Wrapper whose Counter holds value as label and code as count under a header from
 * NetworkClient.buildHeader(23017), and parses the reply as PairedRecordA. The handler gets 1032
 * with the body on a code-0 header, otherwise 1033 with the server message or null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.PairedRecordA
import app.proto.Wrapper
import app.proto.Wrapper.Counter
import com.google.protobuf.nano.MessageNano

internal class IntStringRequestTask23017(
    val context: Context,
    val value: String,
    val code: Int,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Wrapper()
        val counter = Counter()

        val header = NetworkClient.buildHeader(23017)

        msg.header = header
        counter.label = value
        counter.count = code
        msg.body = counter

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)
        // Returning after postProto means a missing handler still sends the request but skips
        // getNodeAddress.
        val h = handler ?: return

        val m = h.obtainMessage()
        m.what = 1033 // failure

        if (data != null) {
            try {
                val resp = PairedRecordA()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m.what = 1032 // success
                        m.obj = resp.body
                    } else {
                        m.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                // A parse error leaves what at 1033 and obj null.
                e.printStackTrace()
            }
        } else {
            WalletRequests.getNodeAddress(context, header.cmd)
            m.obj = null
        }

        h.sendMessage(m)
    }
}
