/*
 * Handles drawn patterns for GestureActivity in two rounds: accept a first drawing, then require
 * the same string again before saving it to WalletPrefs.
 */
package com.velverio.wallet.activity;

import android.text.TextUtils;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletPrefs;
import com.wangnan.library.a.a_2;

class GestureLockCallback implements a_2 {
    final GestureActivity gestureActivity;

    GestureLockCallback(GestureActivity gestureActivity) {
        this.gestureActivity = gestureActivity;
    }

    @Override
    public void a() {
        // Puts the description back to its current original text.
        gestureActivity.tvDes.restoreOriginal();
    }

    @Override
    public void a(String gesturePwd) {
        // Drawings are ignored unless the screen was opened with source 0, and empty strings are
        // ignored too.
        if (gestureActivity.source != 0) {
            return;
        }
        if (!TextUtils.isEmpty(gesturePwd)) {
            if (TextUtils.isEmpty(gestureActivity.gesturePwd)) {
                // On the first round, strings shorter than four characters are rejected. For
                // example, "12" shows the error, while "1234" is stored and the prompt asks for
                // the pattern again.
                if (gesturePwd.length() < 4) {
                    gestureActivity.tvDes.showError(gestureActivity.getString(R.string.gesture_error_at_least_four_points));
                    gestureActivity.gestureLockView.a(1000L);
                    return;
                }
                gestureActivity.gesturePwd = gesturePwd;
                gestureActivity.tvDes.setOriginalText(gestureActivity.getString(R.string.draw_gesture_again));
                gestureActivity.tvDes.restoreOriginal();
                gestureActivity.gestureLockView.a();
            } else if (gestureActivity.gesturePwd.equals(gesturePwd)) {
                WalletPrefs.setGesturePwd(gestureActivity.gesturePwd);
                ToastUtil.showShortRes(R.string.gesture_pwd_set_success);
                gestureActivity.finish();
            } else {
                // On a mismatch the first drawing is cleared and the prompt is reset, so the user
                // starts over from the first round.
                gestureActivity.tvDes.showError(gestureActivity.getString(R.string.gesture_pwd_not_same));
                gestureActivity.gesturePwd = "";
                gestureActivity.tvDes.setOriginalText(gestureActivity.getString(R.string.draw_gesture_pwd));
                gestureActivity.gestureLockView.a(1000L);
            }
        }
    }

    @Override
    public void b(String str) {

    }
}
