/*
 * Forwards connectivity broadcasts to the one static listener with WalletUtils' connected flag,
 * and ignores them while no listener is set.
 */
package com.velverio.wallet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velverio.wallet.util.WalletUtils;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The local copy keeps the null check and the call on the same object if listener is
        // reassigned meanwhile.
        NetworkListener current = listener;
        if (current != null) {
            current.onConnectivityChanged(WalletUtils.isNetworkConnected(context));
        }
    }

    public interface NetworkListener {
        void onConnectivityChanged(boolean isNetworkAvailable);
    }

    public static NetworkListener listener;
}
