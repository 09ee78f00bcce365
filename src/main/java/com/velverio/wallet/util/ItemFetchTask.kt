package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.CounterRequest
import app.proto.Envelope5
import com.google.protobuf.nano.MessageNano

// Task for fetching an item by ID
internal class ItemFetchTask(// Context passed on when the request fails
        private val context: Context,
        // ID of the item to be fetched
        private val itemId: Int,
        // Handler for processing the response of the item fetch task
        private val handler: Handler?) : Runnable {

    // Execute item fetch task
    override fun run() {
        // Build the network client header for the item fetch task
        val clientHeader = NetworkClient.buildHeader(23008)
        // Create a CounterRequest with the item ID
        val request = CounterRequest()
        val counter = CounterRequest.Count()
        // itemId is sent as given, with no range check here.
        counter.value = itemId
        // Set the header and counter in the request
        request.header = clientHeader
        request.counter = counter
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message and set the initial message type
        val message = Message.obtain()
        // 1016 is the result for a missing or unparseable reply; only code 0 switches it to 1015.
        message.what = 1016
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using Envelope5
                val envelope = Envelope5()
                // The header is not null-checked in this task; a missing header throws, and the
                // catch keeps 1016 with no object.
                MessageNano.mergeFrom(envelope, response, 0, response.size)
                // If the response header code is 0 (success)
                if (envelope.header.code == 0) {
                    // Set the success message type and object
                    message.what = 1015
                    message.obj = envelope.body
                } else {
                    // If the response header code is not 0, set the object to the header message
                    message.obj = envelope.header.message
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
