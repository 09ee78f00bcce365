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
 * ({@link #onResult}); while scanning, the view hands the code to its callback. A scan lasts
 * until a code it read has been dealt with ({@link #c}); the app starts the next with {@link #a()},
 * also while it deals with a code.
 */
public class ScanQRCameraLayout extends FrameLayout {

    /** Receives each code read while scanning. */
    public interface a_2 {
        void a(Result result);
    }

    private a_2 callback;
    private boolean scanning;
    /** Whether the scan going on is the one that read the code being dealt with. */
    private boolean readCode;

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

    /** Starts (or restarts) scanning: a new scan. */
    public void a() {
        scanning = true;
        readCode = false;
    }

    /** Whether it is scanning. */
    public boolean b() {
        return scanning;
    }

    /** The code handed to the callback has been dealt with: the scan that read it ends, one started since goes on. */
    public void c() {
        scanning &= !readCode;
        readCode = false;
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
            readCode = true;
            callback.a(result);
        }
    }
}
