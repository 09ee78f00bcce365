package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.AddressRequest
import app.proto.Toggle
import com.google.protobuf.nano.MessageNano

// Task for querying address information from the server
internal class AddressQueryTask(// Context passed on when the request fails
        private val context: Context,
        // Address to be queried
        private val address: String,
        // Index of the address query
        private val index: Int,
        // Handler for processing the response of the address query task
        private val handler: Handler?) : Runnable {

    // Execute address query task
    override fun run() {
        // Create a request object for AddressRequest
        val request = AddressRequest()
        val query = AddressRequest.Query()
        // Build the network client header for the address query task
        val clientHeader = NetworkClient.buildHeader(23030)
        // Set the header and query in the request object
        query.address = address
        // address and index are sent as given, with no empty or range check here.
        query.index = index
        request.header = clientHeader
        request.query = query
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message from the handler and set the initial message type
        val message = handler.obtainMessage()
        // 1061 is the result for a missing reply, a parse error, a reply without a header, or a
        // reply with code 0 whose body is inactive.
        message.what = 1061
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using Toggle
                val toggle = Toggle()
                // If the code is 0 but the body is null, the active check throws; the catch then
                // keeps 1061 with no object.
                MessageNano.mergeFrom(toggle, response, 0, response.size)
                // If the header of the response is not null
                if (toggle.header != null) {
                    // If the response header code is 0 (success) and the body is active
                    if (toggle.header.code == 0 && toggle.body.enabled) {
                        // Set the success message type, object and argument
                        message.what = 1060
                        message.obj = toggle.body
                        // The index returns in arg1 only on success, so the caller can match the
                        // reply to its query; failures never set arg1.
                        message.arg1 = index
                    } else {
                        // If the response header code is not 0 or the body is not active, set the object to the header message
                        message.obj = toggle.header.message
                    }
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
