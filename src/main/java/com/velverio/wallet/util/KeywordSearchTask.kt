package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Heartbeat
import app.proto.NamedRecord
import com.google.protobuf.nano.MessageNano

// Task for searching a keyword on the server
internal class KeywordSearchTask(// Context passed on when the request fails
        private val context: Context,
        // Keyword to be searched
        private val keyword: String,
        // Page number for the search
        private val page: Int,
        // Handler for processing the response of the keyword search task
        private val handler: Handler?) : Runnable {

    // Execute keyword search task
    override fun run() {
        // Create a request object for NamedRecord
        val request = NamedRecord()
        val named = NamedRecord.NamedSizeDetail()
        // Build the network client header for the keyword search task
        val clientHeader = NetworkClient.buildHeader(23013)
        // Set the header and body in the request object
        request.header = clientHeader
        named.name = keyword
        // The keyword and page are sent as given; neither is checked for empty or range here.
        named.size = page
        request.body = named
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(request, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message from the handler and set the initial message type
        val message = handler.obtainMessage()
        // 1037 stays unless the header reports code 0, which switches it to 1036.
        message.what = 1037
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using Heartbeat
                val heartbeat = Heartbeat()
                // Unlike the sibling tasks, a reply without a header still hands its body to the
                // handler, but under the failure type 1037.
                MessageNano.mergeFrom(heartbeat, response, 0, response.size)
                // If the header of the response is null
                if (heartbeat.header == null) {
                    // Set the message object to the response body
                    message.obj = heartbeat.body
                } else {
                    // If the response header code is 0 (success)
                    if (heartbeat.header.code == 0) {
                        // Set the success message type and object
                        message.what = 1036
                        message.obj = heartbeat.body
                    } else {
                        // If the response header code is not 0, set the object to the header message
                        message.obj = heartbeat.header.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1037 after the node address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
