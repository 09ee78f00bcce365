package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.PairedEnvelopeB
import app.proto.Wrapper3
import com.google.protobuf.nano.MessageNano

// Task for fetching configuration information
internal class ConfigFetchTask(// Context passed on when the request fails
        private val context: Context,
        // Handler for processing the response of configuration fetch task
        private val handler: Handler?) : Runnable {

    // Execute configuration fetch task
    override fun run() {
        // Create a request object for PairedEnvelopeB
        val request = PairedEnvelopeB()
        // Build the network client header for the configuration fetch task
        val clientHeader = NetworkClient.buildHeader(23011)
        // Set the header in the request object
        request.header = clientHeader
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message from the handler and set the initial message type
        val message = handler.obtainMessage()
        // 1020 is the result for a missing reply, a parse error or a reply without a header; only
        // code 0 switches it to 1019.
        message.what = 1020
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using Wrapper3
                val wrapper = Wrapper3()
                // A parse error is caught below and leaves type 1020 with no object set.
                MessageNano.mergeFrom(wrapper, response, 0, response.size)
                // If the header of the response is not null
                if (wrapper.header != null) {
                    // If the response header code is 0 (success)
                    if (wrapper.header.code == 0) {
                        // Set the success message type and object
                        message.what = 1019
                        message.obj = wrapper.body
                    } else {
                        // If the response header code is not 0, set the object to the header message
                        message.obj = wrapper.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1020, so the caller learns of the failure after the node
            // address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
