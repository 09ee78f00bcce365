/*
 * Finishes the activity held as the handler's outer reference once the pay window reports that it
 * is done.
 */
package com.velverio.wallet.activity

import com.velverio.wallet.widget.PayWindow
import app.proto.LabeledRecord

class PayDoneListener internal constructor(private val payHandler: PayActivity.PayResultHandler, labeledDetail: LabeledRecord.LabeledDetail) : PayWindow.DoneListener {

    override fun done() {
        payHandler.outer.finish()
    }
}
