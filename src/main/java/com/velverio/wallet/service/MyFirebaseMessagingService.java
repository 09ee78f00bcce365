/*
 * Turns incoming Firebase data messages into system notifications and registers refreshed push
 * tokens. onMessageReceived reads title, text and jumpInfo from the data map. It drops the message
 * unless jumpInfo parses and its ntfId is not yet in NtfJumpStore. Otherwise it saves the jump
 * info, posts an EventNtf on the EventBus and shows a high-priority notification. Tapping that
 * notification broadcasts the raw jumpInfo string to ClickNtfReceiver.
 */
package com.velverio.wallet.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velverio.wallet.R;
import com.velverio.wallet.model.EventNtf;
import com.velverio.wallet.model.NtfJumpInfo;
import com.velverio.wallet.receiver.ClickNtfReceiver;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
        MyFirebaseMessagingService.class.getSimpleName();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> map = message.getData();
        String title = map.get("title");
        String text = map.get("text");
        String jumpInfo = map.get("jumpInfo");

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        NtfJumpInfo ntfJumpInfo = WalletUtils.parseNtfJumpInfo(jumpInfo);

        // Without a parsed jump info, nothing is stored, posted or shown.
        if (ntfJumpInfo == null) {
            return;
        } else {
            // Looking up by ntfId deduplicates: a message whose id is already stored returns
            // without a second notification.
            NtfJumpInfo dbItem = NtfJumpStore.INSTANCE.getJumpInfo(ntfJumpInfo.ntfId);
            if (dbItem != null) {
                return;
            }

            NtfJumpStore store = NtfJumpStore.INSTANCE;
            // The id is saved before the notification is built, so the same ntfId is skipped on
            // any later delivery.
            store.saveJumpInfo(ntfJumpInfo);
            if (ntfJumpInfo.action == 8 || ntfJumpInfo.action == 9) {
                WalletPrefs.setTigrisOuterNtf(true);
            }
            EventBus.getDefault().post(new EventNtf(EventNtf.ACTION_NEW_NTF_COME));

        }


        NotificationManagerCompat manager = NotificationManagerCompat.from(this);

        // Channels exist only from Android 8.0. Creating a channel whose id already exists is
        // allowed and does not reset its importance, so repeating this for every message keeps a
        // single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel("TTC Notification", "TTC Notification", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("TTC Notification");
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The builder and the channel use the same id string, which places the notification on
        // that channel on 8.0 and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "TTC Notification");
        notificationBuilder.setSmallIcon(R.mipmap.status_icon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setChannelId("TTC Notification");


        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        notificationBuilder.setLargeIcon(bitmap);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setTicker(text);
        notificationBuilder.setAutoCancel(true);

        Intent intentClick = new Intent(this, ClickNtfReceiver.class);
        intentClick.putExtra("jumpInfo", jumpInfo);
        long now = System.currentTimeMillis();
        // Seconds since the epoch plus one serve as both the PendingIntent request code and the
        // notification id. Two messages in the same second therefore share an id: the second
        // replaces the first notification, and FLAG_UPDATE_CURRENT gives the shared PendingIntent
        // the newer jumpInfo.
        int random = (int) (now / 1000) + 1;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, random, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        manager.notify(random, notificationBuilder.build());

    }

    @Override
    public void onNewToken(String token) {
        // Each refreshed token is passed straight to WalletRequests.registerPushToken.
        WalletRequests.registerPushToken(this, token, 0, null);
    }
}
