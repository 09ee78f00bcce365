/*
 * Groups event classes; Pay carries the id of the order to pay.
 */
package com.velverio.wallet.model

class H5Event {
    /**
     * 支付
     */
    class Pay(var orderId: String)
}
