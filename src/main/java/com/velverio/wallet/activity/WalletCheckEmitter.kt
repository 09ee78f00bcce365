package com.velverio.wallet.activity

import c.b.i
import c.b.j
import com.velverio.wallet.util.ContractCalls

internal class WalletCheckEmitter(private val activity: TigrisWaitingActivity):j<Boolean>{
    override fun a(e: i<Boolean>) {
        // The check runs once per a(e) call, using activity.txHash at that moment.
        e.a(ContractCalls.isTransactionSuccessful(activity.txHash))
    }
}
