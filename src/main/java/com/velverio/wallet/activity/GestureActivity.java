/*
 * Screen for setting a gesture password by drawing it twice. GestureLockCallback reads and writes
 * this class's package-private fields. source decides whether drawings are handled at all, and
 * gesturePwd holds the first drawing.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.DesTextView;
import com.velverio.wallet.widget.MyBackLayout;
import com.wangnan.library.GestureLockView;

public class GestureActivity extends BaseActivity {
    DesTextView tvDes;
    GestureLockView gestureLockView;
    MyBackLayout myBackLayout;

    /**
     * Read from the source extra with default 0. GestureLockCallback acts on drawings only when
     * this is 0.
     */
    int source;
    int colorWhite;

    /**
     * An empty value means no first drawing has been accepted yet.
     */
    String gesturePwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        ButterKnife.bind(this);
        source = getIntent().getIntExtra("source", 0);
        // colorWhite is filled in by ButterKnife.bind, so it must stay after that call.
        tvDes.setOriginalTextAndColor(getString(R.string.draw_gesture_pwd), colorWhite);
        tvDes.restoreOriginal();
        myBackLayout.getBackImageView().setOnClickListener(new GestureBackClickListener(this));
        gestureLockView.a(new GestureLockCallback(this));
    }
}
