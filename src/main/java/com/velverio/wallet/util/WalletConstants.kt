/*
 * Holds a mutable, process-wide sessionState integer and the EntryMode and ImportMode enums.
 */
package com.velverio.wallet.util

object WalletConstants {
    @JvmField
    var sessionState = 0

    enum class EntryMode {
        FROM_CREATE,
        FROM_SETTING
    }

    enum class ImportMode {
        FROM_NORMAL,
        FROM_REIMPORT,
    }
}
