package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Counter
import app.proto.PairedEnvelopeA
import com.google.protobuf.nano.MessageNano

// Task for fetching detailed information about an item
internal class ItemDetailTask(// Context passed on when the request fails
        private val context: Context,
        // ID of the item for which detailed information is fetched
        private val itemId: Int,
        // Handler for processing the response of the item detail task
        private val handler: Handler?) : Runnable {

    // Execute item detail task
    override fun run() {
        // Create a request object for Counter
        val request = Counter()
        // Counter keeps its header in first and the count in second, rather than in header and
        // body.
        val count = Counter.Count()
        // Build the network client header for the item detail task
        val clientHeader = NetworkClient.buildHeader(23018)
        // Set the header and count in the request object
        request.first = clientHeader
        // itemId is sent as given, with no range check here.
        count.count = itemId
        request.second = count
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message from the handler and set the initial message type
        val message = handler.obtainMessage()
        // 1035 is the result for a missing reply, a parse error or a reply without a header; only
        // code 0 switches it to 1034.
        message.what = 1035
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using PairedEnvelopeA
                val paired = PairedEnvelopeA()
                // A parse error is caught below and leaves type 1035 with no object set.
                MessageNano.mergeFrom(paired, response, 0, response.size)
                // If the header of the response is not null
                if (paired.header != null) {
                    // If the response header code is 0 (success)
                    if (paired.header.code == 0) {
                        // Set the success message type and object
                        message.what = 1034
                        message.obj = paired.body
                    } else {
                        // If the response header code is not 0, set the object to the header message
                        message.obj = paired.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1035 after the node address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
