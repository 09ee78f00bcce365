package com.velverio.wallet.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Restarts the app's screens after a language or network change: every open activity is finished
 * and the main screen is started again, so it is built with the new setting.
 */
class RestartHandler extends Handler {
    final Context context;

    RestartHandler(Looper looper, Context context) {
        super(looper);
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        ActivityStack.finishAllActivities();
        WalletHelper.startMainActivity(context, null);
    }
}
