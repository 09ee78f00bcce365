/*
 * Click listener that starts the QR scanner from the fragment's activity, passing the fixed value
 * 16; the clicked view is ignored.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import com.velverio.wallet.activity.ScanQRCodeActivity;

class ScanQrClickListener implements View.OnClickListener {
    final AssetsFragment fragment;

    ScanQrClickListener(AssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ScanQRCodeActivity.start(fragment.activity, 16);
    }
}
