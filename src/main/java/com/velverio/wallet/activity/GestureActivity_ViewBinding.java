/*
 * Fills GestureActivity's description view, lock view and back layout. It resolves the white color
 * used for the description text.
 */
package com.velverio.wallet.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.DesTextView;
import com.velverio.wallet.widget.MyBackLayout;
import com.wangnan.library.GestureLockView;

public class GestureActivity_ViewBinding implements Unbinder {
    @UiThread
    public GestureActivity_ViewBinding(GestureActivity gestureActivity, View view) {
        gestureActivity.tvDes = Utils.findRequiredViewAsType(view, R.id.my_des_tv, "field 'tvDes'", DesTextView.class);
        gestureActivity.gestureLockView = Utils.findRequiredViewAsType(view, R.id.gesture_lock_view, "field 'gestureLockView'", GestureLockView.class);
        gestureActivity.myBackLayout = Utils.findRequiredViewAsType(view, R.id.my_back_layout, "field 'myBackLayout'", MyBackLayout.class);
        Context context = view.getContext();
        // colorWhite is read in onCreate right after ButterKnife.bind, so it has to be set here.
        gestureActivity.colorWhite = ContextCompat.getColor(context, R.color.white);
        ContextCompat.getColor(context, R.color.ttc_red);
    }

    @Override
    public void unbind() {
    }
}
