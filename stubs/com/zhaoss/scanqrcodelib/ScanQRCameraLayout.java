package com.zhaoss.scanqrcodelib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

/**
 * Stand-in for the camera scan view of the scan library com.zhaoss.scanqrcodelib, which no
 * registry serves. There is no camera here: the host stands in for one by handing the view a
 * picture ({@link #onPicture}, decoded with zxing) or an already decoded result
 * ({@link #onResult}); while scanning, the view hands the code to its callback.
 */
public class ScanQRCameraLayout extends FrameLayout {

    /** Receives each code read while scanning. */
    public interface a_2 {
        void a(Result result);
    }

    private a_2 callback;
    private boolean scanning;

    public ScanQRCameraLayout(Context context) {
        super(context);
    }

    public ScanQRCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the callback for read codes. */
    public void a(a_2 callback) {
        this.callback = callback;
    }

    /** Starts (or restarts) scanning. */
    public void a() {
        scanning = true;
    }

    /** Whether it is scanning. */
    public boolean b() {
        return scanning;
    }

    /** Stops scanning. */
    public void c() {
        scanning = false;
    }

    /** A picture from the camera: a QR code found in it goes to the callback. */
    public void onPicture(Bitmap picture) {
        Result result = c_2.decode(picture);
        if (result != null) {
            onResult(result);
        }
    }

    /** A code read by the camera: goes to the callback while scanning. */
    public void onResult(Result result) {
        if (scanning && callback != null) {
            callback.a(result);
        }
    }
}
