package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.AppInfo
import app.proto.SessionRequest
import app.proto.SessionResponse
import com.google.protobuf.nano.MessageNano

// Task for sending a request to the server
internal class RequestSendTask(// Context passed on when the request fails
        private val context: Context,
        // Request to be sent to the server
        private val request: AppInfo,
        // Handler for processing the response of the request
        private val handler: Handler?,
        // Passed back in the message's arg1
        private val arg: Int) : Runnable {

    // Execute request task
    override fun run() {
        // Build the network client header for the request task
        val clientHeader = NetworkClient.buildHeader(23007)
        // Create a SessionRequest with the provided request object
        val sessionRequest = SessionRequest()
        val lookup = SessionRequest.Lookup()
        // The caller's AppInfo goes into the lookup as given; it is not validated here.
        lookup.region = request
        // Set the header and lookup in the sessionRequest
        sessionRequest.header = clientHeader
        sessionRequest.lookup = lookup
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(sessionRequest, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply and arg are dropped.
            return
        }
        // Obtain a message and set the initial message type
        val message = Message.obtain()
        // 1014 is the result for a missing or unparseable reply; only code 0 switches it to 1013.
        message.what = 1014
        // arg1 is set before the outcome is known, so every message carries it back: success,
        // error code, parse failure and missing reply alike.
        message.arg1 = arg
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using SessionResponse
                val sessionResponse = SessionResponse()
                // The header is not null-checked here; a missing header throws, and the catch
                // keeps 1014 with arg1 still set.
                MessageNano.mergeFrom(sessionResponse, response, 0, response.size)
                // If the response header code is 0 (success)
                if (sessionResponse.header.code == 0) {
                    // Set the success message type and object
                    message.what = 1013
                    message.obj = sessionResponse.body
                } else {
                    // If the response header code is not 0, set the object to the header message
                    message.obj = sessionResponse.header.message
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
