/*
 * ResultCallback for a receipt screen's QR image. get builds a text from the activity's address
 * and token symbol and returns c_2.a called with that text and the stored size. onNext casts its
 * argument to Bitmap, shows it in iv_qr_code and hides pb_qr_code.
 */
package com.velverio.wallet.activity;

import android.graphics.Bitmap;
import android.view.View;

import app.text.GeneralUtils;

import com.zhaoss.scanqrcodelib.c_2;
import com.velverio.wallet.util.ResultCallback;

class ReceiptsQrCodeCallback
    implements ResultCallback
{

    final ReceiptsActivity activity;
    final int size;

    /**
     * Failures are dropped: no image is set and pb_qr_code stays visible.
     */
    @Override
    public void onError(Throwable throwable)
    {
    }

    @Override
    public void onNext(Object obj)
    {
        obj = (Bitmap)obj;
        activity.iv_qr_code.setImageBitmap(((Bitmap) (obj)));
        activity.pb_qr_code.setVisibility(View.GONE);
    }

    // Builds the QR bitmap for the address, prefixed with the token symbol when one is set.
    @Override
    public Object get()
    {
        String s = activity.address;
        String s1 = s;
        if(!"".equals(activity.tokenSymbol))
            s1 = GeneralUtils.newBuilderWith("token://").append(activity.tokenSymbol).append("/").append(activity.address).toString();
        return c_2.a(s1, size, null);
    }

    ReceiptsQrCodeCallback(ReceiptsActivity activity1, int i)
    {
        activity = activity1;
        size = i;
    }
}
