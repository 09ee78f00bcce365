package com.velverio.wallet.util

import com.velverio.wallet.cache.TdexOrderDao
import com.velverio.wallet.model.TdexOrder
import java.math.BigInteger
import org.web3j.protocol.core.methods.response.EthBlock

// Task to retrieve the block timestamp and update the stored order
internal class BlockTimestampTask(// Block number for which to retrieve the timestamp
        private val blockNumber: BigInteger,
        // Symbol of the order
        private val symbol: String,
        // Order number used for the lookup
        private val count: Int) : Runnable {

    // Execute block timestamp task
    override fun run() {
        // Execute block timestamp retrieval code, ignore errors if any
        try {
            // Retrieve block information by number
            val block: EthBlock.Block? = UnitConstants.getBlockByNumber(blockNumber)
            // If the block information is not null
            if (block != null) {
                // Query and update the TdexOrder
                val order: TdexOrder = TdexOrderDao.findBySymbolAndOrderId(symbol, count)
                // toInt keeps only the low 32 bits of the BigInteger, so a timestamp above
                // Int.MAX_VALUE wraps to a negative value.
                order.timestamp = block.timestamp.toInt()
                // Any throwable from the block fetch, the lookup or the save is swallowed, and the
                // stored order then keeps its old timestamp.
                TdexOrderDao.save(order)
            }
        } catch (throwable: Throwable) {
            // Errors are swallowed
        }
    }
}
