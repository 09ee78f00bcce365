/*
 * Provides the shared activity base: a locale-wrapped context, status-bar setup, one loading
 * dialog at a time, registration in ActivityStack, and an app lock. onStop records when the app
 * went to the background, and onResume compares that timestamp with the current time to decide
 * whether to open UnlockActivity. WalletConstants.sessionState is shared across screens: 1 and 2
 * mark a pending unlock, and 0 lets the next resume check the timer. Subclasses must call through
 * to onCreate before using the activity field, since it is set there.
 */
package com.velverio.wallet.activity;

import app.env.LocaleUtils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ActivityStack;
import com.velverio.wallet.util.WalletConstants;
import com.velverio.wallet.util.WalletPrefs;

import java.util.List;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and null before then, so helpers that use it, such as showLoading,
     * need onCreate to have run first.
     */
    protected BaseActivity activity;
    /**
     * previousPageTitle comes from the previous_page_title extra and is null when that extra is
     * absent.
     */
    protected String previousPageTitle = "", currentPageTitle = "";

    private AlertDialog loadingDialog;

    public BaseActivity() {
        getClass().getSimpleName();
    }

    /** activity under the name the Kotlin screens read it by. */
    public BaseActivity getMContext() {
        return activity;
    }

    public void showLoading(boolean cancelable) {
        // The field is about to be overwritten, so the old dialog is dismissed first; otherwise it
        // would stay on screen with no handle left here to close it.
        dismissLoading();
        View convertView = View.inflate(activity, R.layout.dialog_loading, null);
        ProgressBar progressBar = convertView.findViewById(R.id.pb_loading);
        progressBar.setIndeterminateTintList(ContextCompat.getColorStateList(activity, R.color.ttc_blue));
        loadingDialog = new AlertDialog.Builder(activity).setCancelable(cancelable).setView(convertView).create();
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // dismiss throws IllegalArgumentException when the dialog's window is no longer
            // attached, for example after the activity has gone away. That case is ignored.
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Replacing the base context here gives subclasses that do not override this method
        // resources in the locale LocaleUtils chooses.
        super.attachBaseContext(LocaleUtils.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        int barColor = ContextCompat.getColor(activity, R.color.white);
        // In fullscreen mode the status bar is left as the theme sets it.
        if(!WalletPrefs.isFullscreen(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            WalletPrefs.setStatusBarDarkMode(this, barColor, true);
        }
        // Each created activity is pushed onto ActivityStack so it can be found or finished later,
        // as the backup screens do.
        ActivityStack.pushActivity(activity);
        previousPageTitle = getIntent().getStringExtra("previous_page_title");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The splash screen never triggers the lock check.
        if (activity instanceof SplashActivity) {
            return;
        }
        // A SetPwdActivity skips the check while an UnlockActivity is in the stack, so a second
        // unlock screen is not opened on top.
        if (activity instanceof SetPwdActivity && ActivityStack.containsActivity(UnlockActivity.class)) {
            return;
        }
        int sessionState = WalletConstants.sessionState;
        // states 1 and 2: a PIN entry is already pending
        if (sessionState == 1 || sessionState == 2) return;
        long now = System.currentTimeMillis();
        long backstageTimestamp = WalletPrefs.getBackstageTimestamp();
        // lock after more than five minutes in the background
        if (backstageTimestamp > 0 && now - backstageTimestamp > 300000L) {
            WalletConstants.sessionState = 1;
            Intent intent = new Intent(activity, UnlockActivity.class);
            startActivity(intent);
        } else if (backstageTimestamp > 0) {
            WalletPrefs.setBackstageTimestamp(0);
        }
    }

    @Override
    protected  void onStop() {
        super.onStop();
        int loginPwdType = WalletPrefs.getLoginPwdType();

        // With a login password type of 0 or less, no background time is recorded here.
        if(loginPwdType > 0) {
            ActivityManager activityManager = (ActivityManager) (this.activity.getSystemService(Context.ACTIVITY_SERVICE));
            // getRunningAppProcesses may return null, which is treated the same as finding no
            // foreground process.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            boolean isBackground = false;
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName.equals("com.velverio.wallet")) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            isBackground = true;
                            break;
                        }
                    }
                }
            }
            // This branch runs only when no process named com.velverio.wallet reports foreground
            // importance.
            if (!isBackground) {
                // Resetting to 0 lets the next onResume pass its pending-unlock guard and check
                // the elapsed time.
                WalletConstants.sessionState = 0;
                long backstageTimestamp = WalletPrefs.getBackstageTimestamp();
                // Only a stop with no recorded time sets it, so later stops while in the
                // background do not push the lock deadline back.
                if(backstageTimestamp <= 0) {
                    WalletPrefs.setBackstageTimestamp(System.currentTimeMillis());
                }
            }
        }

    }


}
