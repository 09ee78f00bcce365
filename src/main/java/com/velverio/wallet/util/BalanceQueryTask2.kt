package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.BalanceResponse
import app.proto.BillItem
import app.proto.ProfileRequest
import com.google.protobuf.nano.MessageNano

// Task for querying the account balance from the server
internal class BalanceQueryTask2(// Context passed on when the request fails
        private val context: Context,
        // Item sent with the query
        private val request: BillItem,
        // Handler for processing the response of the balance query task
        private val handler: Handler?) : Runnable {

    // Execute balance query task
    override fun run() {
        // Build the network client header for the balance query task
        val clientHeader = NetworkClient.buildHeader(23005)
        // Create a ProfileRequest with the provided request object
        val profileRequest = ProfileRequest()
        val profile = ProfileRequest.Profile()
        // The caller's BillItem is sent as given; it is not validated here.
        profile.ident = request
        // Set the header and profile in the profileRequest
        profileRequest.header = clientHeader
        profileRequest.profile = profile
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(profileRequest, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message and set the initial message type
        val message = Message.obtain()
        // 1010 is the result for a missing or unparseable reply; only code 0 switches it to 1009.
        message.what = 1010
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using BalanceResponse
                val balanceResponse = BalanceResponse()
                // The header is not null-checked here; a missing header throws, and the catch
                // keeps 1010 with no object.
                MessageNano.mergeFrom(balanceResponse, response, 0, response.size)
                // If the response header code is 0 (success)
                if (balanceResponse.header.code == 0) {
                    // Set the success message type and object
                    message.what = 1009
                    message.obj = balanceResponse.body
                } else {
                    // If the response header code is not 0, set the object to the header message
                    message.obj = balanceResponse.header.message
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1010 after the node address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }
}
