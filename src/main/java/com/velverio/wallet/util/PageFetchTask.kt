package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Batch
import app.proto.CountedRecordA
import com.google.protobuf.nano.MessageNano

// Task for fetching a page of data
internal class PageFetchTask(// Context passed on when the request fails
        private val context: Context,
        // Index of the page to be fetched
        private val pageIndex: Int,
        // Handler for processing the response of the page fetch task
        private val handler: Handler?) : Runnable {

    // Execute page fetch task
    override fun run() {
        // Create a CountedRecordA with the page index
        val request = CountedRecordA()
        val countHolder = CountedRecordA.CountHolderA()
        // Build the network client header for the page fetch task
        val clientHeader = NetworkClient.buildHeader(23012)
        // Set the header and count holder in the request
        request.header = clientHeader
        // The page index is sent as given, with no range check here.
        countHolder.count = pageIndex
        request.body = countHolder
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message from the handler and set the initial message type
        val message = handler.obtainMessage()
        // 1025 is the result for a missing reply, a parse error or a reply without a header; only
        // code 0 switches it to 1024.
        message.what = 1025
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using Batch
                val batch = Batch()
                // A parse error is caught below and leaves type 1025 with no object set.
                MessageNano.mergeFrom(batch, response, 0, response.size)
                // If the header of the response is not null
                if (batch.header != null) {
                    // If the response header code is 0 (success)
                    if (batch.header.code == 0) {
                        // Set the success message type and object
                        message.what = 1024
                        message.obj = batch.body
                    } else {
                        // If the response header code is not 0, set the object to the header message
                        message.obj = batch.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1025, so the caller sees the failure after the node
            // address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
