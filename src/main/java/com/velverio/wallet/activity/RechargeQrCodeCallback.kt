/*
 * Produces and shows the recharge screen's address image. get passes the address from mResult's
 * AddressData and the pixel size of qr_code_size to c_2.a and returns the resulting bitmap, and
 * onNext puts a bitmap into recharge_qrcode_iv.
 */
package com.velverio.wallet.activity

import android.graphics.Bitmap
import android.widget.ImageView
import app.proto.EthAddressProtos
import com.velverio.wallet.R
import com.velverio.wallet.util.ResultCallback
import com.zhaoss.scanqrcodelib.c_2
import kotlin.jvm.internal.Ref

class RechargeQrCodeCallback(private val mRechargeResultHandler: RechargeActivity.RechargeResultHandler, private val mResult: Ref.ObjectRef<out Any?>) : ResultCallback<Bitmap>{
    override fun onNext(bitmap: Bitmap) {
        mRechargeResultHandler.rechargeActivity.findViewById<ImageView>(R.id.recharge_qrcode_iv).setImageBitmap(bitmap)
    }

    override fun get(): Bitmap {
        val context = mRechargeResultHandler.rechargeActivity.activity
        val qrCodeBitmapSize = context.resources.getDimensionPixelSize(R.dimen.qr_code_size)
        // mResult.element must hold an EthAddressProtos.AddressData here, or the cast throws.
        return c_2.a((mResult.element as EthAddressProtos.AddressData).address, qrCodeBitmapSize, null)
    }

    override fun onError(t: Throwable) {
    }

}
