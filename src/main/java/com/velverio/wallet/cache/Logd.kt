package com.velverio.wallet.cache

import app.log.Logger

/**
 * Debug line of the stores, through app.log.Logger: dropped unless Logger.enabled is set.
 */
internal fun logd(msg: String) {
    Logger.d("wallet", msg)
}
