/*
 * Posts a RequestD with an empty Param under a header from NetworkClient.buildHeader(23049) and
 * parses the reply as DetailedRecord. The handler gets what 1098 with the body on code 0,
 * otherwise 1099 with the server message or null. A code-0 reply also stores three body fields in
 * WalletPrefs before the message goes out.
 */
package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.DetailedRecord
import app.proto.RequestD
import app.proto.RequestD.Param
import com.google.protobuf.nano.MessageNano

internal class HandlerCachingRequestTask23049(
    val context: Context,
    val handler: Handler?,
) : Runnable {
    override fun run() {
        val msg = RequestD()
        val header = NetworkClient.buildHeader(23049)

        val param = Param()

        msg.header = header
        msg.body = param

        val data = NetworkClient.postProto(msg, ApiUrls.getApiUrl(), header.cmd)

        val m = handler?.obtainMessage()
        m?.what = 1099 // failure

        if (data != null) {
            try {
                val resp = DetailedRecord()
                // If the bytes fail to parse, the catch leaves what at 1099 with obj unset.
                MessageNano.mergeFrom(resp, data, 0, data.size)
                if (resp.header != null) {
                    if (resp.header.code == 0) {
                        m?.what = 1098 // success
                        m?.obj = resp.body
                        // Only a code-0 reply writes liquidationNtfId, tigrisReachCeiling and
                        // tigrisState; any failure leaves the earlier values in WalletPrefs.
                        WalletPrefs.setLiquidationNtfId(resp.body.liquidationNtfId)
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

        // A null handler skips only this send; the prefs writes still run.
        handler?.sendMessage(m)
    }
}
