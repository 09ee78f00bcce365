package com.velverio.wallet.util

import app.text.GeneralUtils
import java.math.BigInteger

// Utility for updating order timestamps from their blocks
object TimestampSync {
    // Method to request block timestamp for a specific symbol and count
    @JvmStatic
    fun requestBlockTimestamp(symbol: String, count: Int, blockNumber: BigInteger) {
        // Validate symbol and blockNumber using checkedInstance
        val validInstance = GeneralUtils.checkedInstance(symbol, "symbol", blockNumber, "blockNumber")
        // Submit the block timestamp task to the valid instance
        validInstance.submit(BlockTimestampTask(blockNumber, symbol, count))
    }
}
