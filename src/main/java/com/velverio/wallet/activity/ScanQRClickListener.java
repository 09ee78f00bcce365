/*
 * Click handler for the QR scan screen, with the ScanQRCodeActivity passed in as owner. Kind 0
 * goes back, and kind 1 asks for write access to external storage; any other kind throws a
 * NullPointerException.
 */
package com.velverio.wallet.activity;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

public final class ScanQRClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ScanQRClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ScanQRCodeActivity) owner).onBackPressed();
                break;
            case 1:
                // The permission request goes through the activity's BaseActivity reference, so
                // its result comes back through that activity's onRequestPermissionsResult with
                // request code 12.
                BaseActivity activity = ((ScanQRCodeActivity) owner).activity;
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Its return value is discarded; the request below passes the literal 12.
                ScanQRCodeActivity.getPhotoRequestCode();
                ActivityCompat.requestPermissions(activity, permissions, 12);
                break;
            default:
                throw null;
        }
    }
}
