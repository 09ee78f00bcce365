/*
 * Posts an empty-bodied Frame under a header from NetworkClient.buildHeader(23038), parses the
 * reply as ResponseD and reports to the optional handler: what 1076 with the body, or 1077 with
 * the server message or null. On a code-0 reply, four body fields go to WalletPrefs before
 * sendMessage, so a receiver of 1076 already sees them.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Frame
import app.proto.ResponseD
import com.google.protobuf.nano.MessageNano

internal class HandlerCachingRequestTask23038(
    val context: Context,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = Frame()
        val header = NetworkClient.buildHeader(23038)

        msg.header = header
        msg.body = Frame.Empty()

        // Blocks until postProto returns; a null result leaves what at 1077 and obj null.
        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1077 // failure

        if (data != null) {
            try {
                val resp = ResponseD()
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m?.what = 1076 // success
                        m?.obj = resp.body
                        // Only a code-0 reply writes liquidationNtfId, firstBorrow,
                        // tigrisReachCeiling and tigrisState; any failure leaves the earlier
                        // values in WalletPrefs.
                        WalletPrefs.setLiquidationNtfId(resp.body.liquidationNtfId)
                        WalletPrefs.setFirstBorrow(resp.body.firstBorrow)
                        WalletPrefs.setTigrisReachCeiling(resp.body.tigrisReachCeiling)
                        WalletPrefs.setTigrisState(resp.body.tigrisState)
                    } else {
                        m?.obj = resp.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // With a null handler nothing is sent, but the request and any WalletPrefs writes above
        // have already happened.
        handler?.sendMessage(m)
    }
}
