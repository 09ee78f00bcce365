package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.OrderSubmitResponse
import app.proto.Response2
import com.google.protobuf.nano.MessageNano

// Task for submitting an order to the server
internal class OrderSubmitTask(// Context passed on when the request fails
        private val context: Context,
        // Record to be submitted in the order
        private val record: Response2.Record,
        // Handler for processing the response of the order submit task
        private val handler: Handler?) : Runnable {

    // Execute order submit task
    override fun run() {
        // Create a request object for Response2
        val request = Response2()
        // Build the network client header for the order submit task
        val clientHeader = NetworkClient.buildHeader(23035)
        // Set the header and record in the request object
        request.summary = clientHeader
        // Response2 carries the header in summary and the record in detail.
        request.detail = record
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The order has already been submitted; with no handler the reply is dropped.
            return
        }
        // Obtain a message from the handler and set the initial message type
        val message = handler.obtainMessage()
        // 1071 is the result for a missing reply, a parse error or a reply without a header; only
        // code 0 switches it to 1070.
        message.what = 1071
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using OrderSubmitResponse
                val orderResponse = OrderSubmitResponse()
                // A parse error is caught below and leaves type 1071 with no object set.
                MessageNano.mergeFrom(orderResponse, response, 0, response.size)
                // If the header of the response is not null
                if (orderResponse.header != null) {
                    // If the response header code is 0 (success)
                    if (orderResponse.header.code == 0) {
                        // Set the success message type and object
                        message.what = 1070
                        message.obj = orderResponse.body
                    } else {
                        // If the response header code is not 0, set the object to the header message
                        message.obj = orderResponse.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1071 after the node address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
