package com.velverio.wallet.activity

import android.graphics.BitmapFactory
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.zhaoss.scanqrcodelib.c_2

internal class QrDecodeSubscriber(private val filePath: String):ObservableOnSubscribe<String>{
    override fun subscribe(e: ObservableEmitter<String>) {
        // The file is read each time subscribe(e) runs, not at construction.
        val bitmap = BitmapFactory.decodeFile(filePath)
        e.onNext(c_2.a(bitmap))
    }
}
