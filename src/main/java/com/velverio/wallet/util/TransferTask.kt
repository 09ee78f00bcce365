package com.velverio.wallet.util

import android.content.Context
import android.os.Handler
import app.proto.Chunk
import app.proto.Update2
import app.proto.Wrapper2
import com.google.protobuf.nano.MessageNano

// Task for performing a transfer request to the server
internal class TransferTask(// Context of the caller
        private val context: Context,
        // Chunk to be transferred
        private val request: Chunk,
        // Handler for processing the response of the transfer task
        private val handler: Handler?) : Runnable {

    // Execute transfer task
    override fun run() {
        // Create the request object
        val header = Update2()
        // Build the network client header for the transfer task
        val clientHeader = NetworkClient.buildHeader(23044)
        // Create the body and set the detail in it
        val body = Update2.Body()
        body.detail = request
        // Set the client header and body in the request object
        header.update = clientHeader
        // Update2 carries the header in update and the body in summary.
        header.summary = body
        // Send the request and get the response byte array
        val response = NetworkClient.postProto(header, ApiUrls.getApiUrl(), clientHeader.id)
        // Obtain a message from the handler and set the initial message type
        val message = handler?.obtainMessage()
        // message is null exactly when handler is null. The final safe call on handler skips
        // evaluating its argument, so message!! there only runs when message is non-null.
        message?.what = 1097
        // If the response is not null
        if (response != null) {
            // A missing reply makes no node address request here and is delivered as 1097 with no
            // object.
            try {
                // Parse the response using Wrapper2
                val wrapper = Wrapper2()
                // A parse error or a reply without a first component leaves type 1097 with no
                // object set.
                MessageNano.mergeFrom(wrapper, response, 0, response.size)
                // If the first component of the response is not null
                if (wrapper.first != null) {
                    // If the response header code is 0 (success)
                    if (wrapper.first.code == 0) {
                        // Set the success message type and object
                        message?.what = 1096
                        message?.obj = wrapper.second
                    } else {
                        // If the response header code is not 0, set the object to the header message
                        message?.obj = wrapper.first.message
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // Send the message to the handler if it is not null
        handler?.sendMessage(message!!)
    }
}
