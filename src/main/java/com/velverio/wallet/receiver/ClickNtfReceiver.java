/*
 * Receives the broadcast sent when a notification is tapped and passes the context and intent to
 * WalletUtils.handleNotificationIntent.
 */
package com.velverio.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverio.wallet.util.WalletUtils;

public class ClickNtfReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WalletUtils.handleNotificationIntent(context, intent);
    }
}
