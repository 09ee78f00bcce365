/*
 * Posts a Titled with the header as first and a Title holding value as second, parses the reply as
 * LabeledRecord and checks the body's signature with SignUtil before accepting it. The handler
 * gets 1038 with the body only when the header code is 0, the body and its sign are non-null and
 * verifySignature passes. A nonzero code gives 1039 with the server message; every other path
 * gives 1039 with obj null.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.LabeledRecord
import app.proto.Titled
import app.proto.Titled.Title
import com.google.protobuf.nano.MessageNano

internal class SignedStringRequestTask23019(
    val context: Context,
    val value: String?,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Titled()
        val title = Title()

        val header = NetworkClient.buildHeader(23019)

        msg.first = header
        title.title = value
        msg.second = title

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)
        val h = handler ?: return

        val m = h.obtainMessage()
        m.what = 1039 // failure

        if (data != null) {
            try {
                val resp = LabeledRecord()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        // A code-0 reply that is unsigned or fails verification is sent as 1039
                        // with obj null, the same message a missing reply produces.
                        if (resp.body != null) {
                            if (resp.body.sign != null) {
                                // only accept the body when its signature checks out
                                val toSign = SignUtil.buildSortedQuery(resp.body)
                                val verify = resp.body.sign
                                if (SignUtil.verifySignature(toSign, verify)) {
                                    m.what = 1038 // success
                                    m.obj = resp.body
                                }
                            }
                        }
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
