/*
 * Lock screen: it reads the saved unlock type, shows the fingerprint panel for type 2 or the
 * gesture panel for type 3, and for type 2 starts fingerprint verification. When fingerprint is
 * unavailable, or the handler receives message 0, it opens the password-setting screen with
 * request code 14. A child result code of 14 clears the backstage timestamp, returns result 15 to
 * the caller and finishes, and back presses are ignored.
 */
package com.velverio.wallet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.env.LocaleUtils;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ActivityStack;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.DesTextView;
import com.wangnan.library.GestureLockView;

public class UnlockActivity extends AppCompatActivity {

    /**
     * The activity itself, used as the Context for helper calls, including calls from the handler.
     */
    Activity activity = this;

    DesTextView tvGestureDes;
    GestureLockView gestureLockView;
    TextView tvUseNumPwd;
    ViewGroup vgGesture;
    ViewGroup vgFinger;

    UnlockHandler handler = new UnlockHandler();

    /**
     * 2-指纹,3-手势
     */
    private int unlockType;

    int lockMode;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.getLocalizedContext(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any child that returns 14 ends
        // the lock screen.
        if (resultCode == 14) {
            WalletPrefs.setBackstageTimestamp(0L);
            setResult(15);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);

        ButterKnife.bind(this);

        unlockType = WalletPrefs.getLoginPwdType();

        tvUseNumPwd.getPaint().setUnderlineText(true);
        tvUseNumPwd.getPaint().setAntiAlias(true);
        // Any other unlockType leaves both panels as the layout declares them and starts no
        // verification.
        if (unlockType == 2) {
            vgFinger.setVisibility(View.VISIBLE);
            vgGesture.setVisibility(View.GONE);
            if (!WalletUtils.isFingerprintAvailable(activity)) {
                WalletHelper.openSetPwdActivity(activity, 14, null, null, 0);
            } else {
                startVerifyFingerprint();
            }
        } else if (unlockType == 3) {
            vgGesture.setVisibility(View.VISIBLE);
            vgFinger.setVisibility(View.GONE);
        }

        gestureLockView.a(new UnlockGestureCallback(this));

        tvUseNumPwd.setOnClickListener(new UnlockNumPwdListener(this));
        // Pushed here and removed by class in onDestroy, so the stack follows this screen's
        // lifetime.
        ActivityStack.pushActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(UnlockActivity.class);
    }

    @Override
    public void onBackPressed() {
        // 解锁界面不允许返回
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void startVerifyFingerprint() {
        try {
            // Exceptions from showing the dialog are printed and swallowed, so onCreate continues
            // and the lock screen stays open.
            WalletUtils.showFingerprintDialog(this, new UnlockResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class UnlockHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                WalletHelper.openSetPwdActivity(activity, 14, null, null, 0);
            }
        }
    }
}
