/*
 * Binds the unlock screen's views into the UnlockActivity through Butter Knife's required-view
 * lookups. It sets the fingerprint, gesture and number-password fields on the activity and
 * attaches a click listener to the fingerprint icon. The lookups for the background image, the
 * fingerprint icon's ImageView cast and the fingerprint description keep their results only in
 * locals, but each lookup still requires that view to be in the layout. unbind does nothing, so
 * the references stay on the activity.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.DesTextView;
import com.wangnan.library.GestureLockView;

public class UnlockActivity_ViewBinding implements Unbinder {
  @UiThread
  public UnlockActivity_ViewBinding(UnlockActivity activity, View view) {
    ImageView ivBg = Utils.findRequiredViewAsType(view, R.id.unlock_bg, "field 'ivBg'", ImageView.class);

    activity.vgFinger = Utils.findRequiredViewAsType(view, R.id.unlock_finger, "field 'vgFinger'", ViewGroup.class);
    // The same view serves as a field and as a click target, so it is found once as a plain View
    // and then cast, letting the listener attach to the same instance.
    View fingerView = Utils.findRequiredView(view, R.id.unlock_finger_iv, "field 'ivFingerprint' and method 'startVerifyFingerprint'");
    ImageView ivFingerprint = Utils.castView(fingerView, R.id.unlock_finger_iv, "field 'ivFingerprint'", ImageView.class);
    // The listener receives both this binding and the activity, so a tap can reach the activity's
    // fingerprint handling.
    fingerView.setOnClickListener(new UnlockFingerprintClickListener(this, activity));
    DesTextView desTvFinger = Utils.findRequiredViewAsType(view, R.id.unlock_finger_des, "field 'desTvFinger'", DesTextView.class);

    activity.vgGesture = Utils.findRequiredViewAsType(view, R.id.unlock_gesture, "field 'vgGesture'", ViewGroup.class);
    activity.tvGestureDes = Utils.findRequiredViewAsType(view, R.id.unlock_gesture_des, "field 'tvGestureDes'", DesTextView.class);
    activity.gestureLockView = Utils.findRequiredViewAsType(view, R.id.unlock_lock_view, "field 'gestureLockView'", GestureLockView.class);

    activity.tvUseNumPwd = Utils.findRequiredViewAsType(view, R.id.unlock_use_num_pwd, "field 'tvUseNumPwd'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
