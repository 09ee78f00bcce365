package com.velverio.wallet.activity

import android.graphics.BitmapFactory
import c.b.i
import c.b.j
import com.zhaoss.scanqrcodelib.c_2

internal class QrDecodeSubscriber(private val filePath: String):j<String>{
    override fun a(e: i<String>) {
        // The file is read each time a(e) runs, not at construction.
        val bitmap = BitmapFactory.decodeFile(filePath)
        e.a(c_2.a(bitmap))
    }
}
