/*
 * Compares the string it receives with the stored gesture password on the unlock screen. A match
 * clears the backstage timestamp, returns result 15 and finishes. A miss shows the error text and
 * counts the attempt in lockMode.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.wangnan.library.a.a_2;

class UnlockGestureCallback implements a_2 {
    final UnlockActivity activity;

    UnlockGestureCallback(UnlockActivity unlockActivity) {
        this.activity = unlockActivity;
    }

    @Override
    public void a(String str) {
        if (WalletPrefs.getGesturePwd().equals(str)) {
            WalletPrefs.setBackstageTimestamp(0L);
            this.activity.setResult(15);
            this.activity.finish();
            // Returning here keeps a match from also running the error path below.
            return;
        }
        this.activity.tvGestureDes.showError(this.activity.getString(R.string.gesture_pwd_error));
        this.activity.gestureLockView.a(1000L);
        UnlockActivity unlockActivity = this.activity;
        unlockActivity.lockMode++;
        // lockMode counts misses on this path, so the third and every later miss opens the
        // password screen with code 14; counts 3, 4 and 5 each open it.
        if (this.activity.lockMode >= 3) {
            WalletHelper.openSetPwdActivity(this.activity.activity, 14, null, null, 0);
        }
    }

    @Override
    public void b(String str) {
    }

    @Override
    public void a() {
        // Pending handler messages with what 0 are removed before the original description text is
        // put back.
        this.activity.handler.removeMessages(0);
        this.activity.tvGestureDes.setOriginalText(this.activity.getString(R.string.draw_gesture_pwd));
        this.activity.tvGestureDes.restoreOriginal();
    }
}
