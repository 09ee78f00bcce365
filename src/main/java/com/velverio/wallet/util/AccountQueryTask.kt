package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import android.os.Message
import app.proto.AccountResponse
import app.proto.BillItem
import app.proto.PairedRecordB
import com.google.protobuf.nano.MessageNano

// Task for querying account information from the server
internal class AccountQueryTask(// Context passed on when the request fails
        private val context: Context,
        // Item sent with the query
        private val request: BillItem,
        // Handler for processing the response of the account query task
        private val handler: Handler?) : Runnable {

    // Execute account query task
    override fun run() {
        // Build the network client header for the account query task
        val clientHeader = NetworkClient.buildHeader(23009)
        // Create a PairedRecordB with the provided request object
        val paired = PairedRecordB()
        val nest = PairedRecordB.NestedWrapperB()
        // The caller's BillItem is sent as given; it is not validated here.
        nest.item = request
        // Set the header and body in the paired record
        paired.header = clientHeader
        paired.body = nest
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(paired, ApiUrls.getApiUrl(), clientHeader.id)
        // Check if the handler is null, and exit if so
        if (handler == null) {
            // The request has already been sent; with no handler the reply is dropped.
            return
        }
        // Obtain a message and set the initial message type
        val message = Message.obtain()
        // 1018 is the result for a missing or unparseable reply; only code 0 switches it to 1017.
        message.what = 1018
        // If the response is not null
        if (response != null) {
            try {
                // Parse the response using AccountResponse
                val accountResponse = AccountResponse()
                // The header is not null-checked here; a missing header throws, and the catch
                // keeps 1018 with no object.
                MessageNano.mergeFrom(accountResponse, response, 0, response.size)
                // If the response header code is 0 (success)
                if (accountResponse.header.code == 0) {
                    // Set the success message type and object
                    message.what = 1017
                    message.obj = accountResponse.body
                } else {
                    // If the response header code is not 0, set the object to the header message
                    message.obj = accountResponse.header.message
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // If the response is null, fetch the node address and set the message object to null
            WalletRequests.getNodeAddress(context, clientHeader.id)
            // The handler still receives 1018 after the node address request.
            message.obj = null
        }
        // Send the message to the handler
        handler.sendMessage(message)
    }

}
