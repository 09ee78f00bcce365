package com.velverio.wallet.activity

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.velverio.wallet.util.ContractCalls

internal class WalletCheckEmitter(private val activity: TigrisWaitingActivity):ObservableOnSubscribe<Boolean>{
    override fun subscribe(e: ObservableEmitter<Boolean>) {
        // The check runs once per subscribe(e) call, using activity.txHash at that moment.
        e.onNext(ContractCalls.isTransactionSuccessful(activity.txHash))
    }
}
