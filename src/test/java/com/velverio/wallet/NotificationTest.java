/*
 * Drives push messages and the notification list through the app from end to end, with setUp
 * giving each test a fresh Firebase app, a registered receiver, a saved wallet and a store whose
 * earlier notifications count as read. The push helper broadcasts a data message, waits for
 * Android to start the app's messaging service, runs it until it stops itself, and returns
 * whatever notification is new. The tap helper then runs the broadcast held in that notification's
 * content intent and returns the screen it opens, so tests can chain push, tap and assertions on
 * the resulting extras. Rows and list items are built by the small static helpers at the end.
 */
package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.ListResponse2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.velverio.wallet.activity.BillDetailActivity;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.activity.NtfListActivity;
import com.velverio.wallet.activity.RiskWarningActivity;
import com.velverio.wallet.activity.TigrisBillDetailActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.fragment.AssetsFragment;
import com.velverio.wallet.service.MyFirebaseMessagingService;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.TitleView;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J26 (notification list) and J27 (push messages and push tokens). Google's part is played here:
 * its service broadcasts a message to the library's receiver, and answers token requests.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Splitting on single spaces gives twelve entries, which setUp stores as the mnemonic and also
     * uses to derive the wallet.
     */
    static final String[] WORDS = "test test test test test test test test test test test junk".split(" ");
    Application app;
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // The device's Firebase configuration, for this process.
        FirebaseApp.clearInstancesForTest();
        // The sender ID matches the "from" extra that push sends, so the message is addressed to
        // this app's configuration.
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1000:android:0001")
                .setApiKey("AIzaLoopbackKey").setProjectId("wallet-local").setGcmSenderId("1000").build());
        // The receiver the library's manifest declares, through which Google's service delivers.
        app.registerReceiver(new FirebaseInstanceIdReceiver(), new IntentFilter("com.google.android.c2dm.intent.RECEIVE"));
        // Paired with stopStandIns in tearDown; tests below read AppHost.backend, which depends on
        // this having run.
        AppHost.startStandIns();
        // The wallet, as the import path stores it.
        WalletUtils.resetAppData(app);
        // The mnemonic is stored before the wallet derived from it, and the have-wallet flag comes
        // last, after both exist.
        WalletPrefs.saveMnemonics(WORDS);
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromMnemonic("123456", WORDS));
        WalletPrefs.setHaveWallet(true);
        // The notification store outlives a test: what earlier tests left counts as read.
        NtfJumpStore.INSTANCE.markAction8Read();
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void pushIsSavedShownAndItsTapOpensTheBill() throws Exception {
        FragmentActivity main = (FragmentActivity) AppHost.launch(new Intent(app, MainActivity.class));
        // Before any push the bell's badge is hidden; the push below must make it visible.
        View badge = assetsBell(main).getBadgeView();
        assertEquals(View.GONE, badge.getVisibility());

        // Action 2 names a transaction, so its hash and id must come through as the bill screen's
        // extras after the tap.
        Notification shown = push("Received", "You got 5 TTC", "{\"action\":2,\"ntfId\":\"p1\",\"txHash\":\"0xab\",\"txId\":7}");
        assertEquals("Received", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You got 5 TTC", shown.extras.getString(Notification.EXTRA_TEXT));
        assertFalse(NtfJumpStore.INSTANCE.getJumpInfo("p1").hasRead);
        assertEquals(View.VISIBLE, badge.getVisibility());

        Intent bill = tap(shown);
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("0xab", bill.getStringExtra("tx_hash"));
        assertEquals(7, bill.getIntExtra("tx_id", -1));
        assertTrue(NtfJumpStore.INSTANCE.getJumpInfo("p1").hasRead);
    }

    @Test
    public void pushesAreDroppedWhenUnreadableOrRepeatedAndTapsFollowTheirAction() throws Exception {
        assertFalse(WalletPrefs.isTigrisOuterNtf());
        push("t", "x", "{\"action\":3,\"ntfId\":\"v1\",\"nodeId\":4}");
        // The same ntfId a second time is dropped, so no new notification appears and push returns
        // null.
        assertNull(push("t", "again", "{\"action\":3,\"ntfId\":\"v1\",\"nodeId\":4}"));
        // A jumpInfo that does not parse as JSON is dropped too.
        assertNull(push("t", "broken", "not json"));
        // Only the first v1 push remains posted after both dropped ones.
        assertEquals(1, shadowOf(notifications).size());

        // The node's page, found by the ID the push names.
        Intent node = tap(shadowOf(notifications).getAllNotifications().get(0));
        assertEquals(4, node.getIntExtra("node_id", 0));
        View page = AppHost.launch(node).getWindow().getDecorView();
        // The page fills its title from the backend after loading node 4, so the check polls
        // instead of reading once.
        assertTrue(AppHost.waitFor(() -> "Delta node".equals(((TextView) page.findViewById(R.id.big_title)).getText().toString()), 10000));
        Intent risk = tap(push("t", "x", "{\"action\":8,\"ntfId\":\"r1\"}"));
        assertEquals(RiskWarningActivity.class.getName(), risk.getComponent().getClassName());
        assertEquals("r1", risk.getStringExtra("ntfId"));
        assertTrue(WalletPrefs.isTigrisOuterNtf());
        Intent tigris = tap(push("t", "x", "{\"action\":9,\"ntfId\":\"r2\",\"txHash\":\"0xcd\"}"));
        assertEquals(TigrisBillDetailActivity.class.getName(), tigris.getComponent().getClassName());
        // Action 1 passes the jumpUrl through unchanged as the web screen's URL.
        Intent web = tap(push("t", "x", "{\"action\":1,\"ntfId\":\"w1\",\"jumpUrl\":\"http://127.0.0.1/doc\"}"));
        assertEquals("http://127.0.0.1/doc", web.getStringExtra("web_url"));
        // With no title or text, the notification falls back to the app name as its title, and
        // action 6 opens the notification list.
        Notification untitled = push(null, null, "{\"action\":6,\"ntfId\":\"o1\"}");
        assertEquals(app.getString(R.string.app_name), untitled.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NtfListActivity.class.getName(), tap(untitled).getComponent().getClassName());
    }

    @Test
    public void tokensFromInstanceIdAndRefreshAreRegistered() throws Exception {
        // Google Play services on the device (the older kind, answering token requests by broadcast).
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // A version this old with SEND granted makes the library ask for tokens by broadcast,
        // which the test can catch and answer.
        gms.versionCode = 11000000;
        gms.requestedPermissions = new String[] {"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(gms);

        AppHost.launch(new Intent(app, MainActivity.class));
        Intent[] request = new Intent[1];
        // The one-slot array lets the lambda hand the found request back, since captured locals
        // must be effectively final.
        assertTrue(AppHost.waitFor(() -> (request[0] = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.google.iid.TOKEN_REQUEST".equals(i.getAction())).findFirst().orElse(null)) != null, 10000));
        Message reply = Message.obtain();
        // The token is prefixed with the request's kid extra; the assertion below expects only
        // token-a to reach the backend, so the prefix is stripped on the app side.
        reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION")
                .putExtra("registration_id", request[0].getStringExtra("kid") + "token-a");
        ((Messenger) request[0].getParcelableExtra("google.messenger")).send(reply);
        assertTrue(AppHost.waitFor(() -> AppHost.backend.state().pushTokens.contains("token-a"), 10000));

        // Calling onNewToken directly covers the refresh path, independent of the broadcast
        // exchange above.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-b");
        assertTrue(AppHost.waitFor(() -> AppHost.backend.state().pushTokens.contains("token-b"), 10000));
    }

    @Test
    public void listPagesOpensEachKindDeletesAndClearsTheBadge() throws Exception {
        // The backend's first page; entries added at the front here are what the list shows first.
        List<ListResponse2.ItemList.Item> server = AppHost.backend.state().notifications.get(0);
        server.add(0, item("l1", 4, "{\"action\":4,\"ntfId\":\"l1\",\"txHash\":\"0x01\",\"txId\":3}"));
        // Inserts x1 to x19 at positions 1 to 19: even i gets action 2 with a transaction, odd i
        // action 3 with node i, so x1 at row 1 is a vote for node 1.
        for (int i = 1; i < 20; i++) {
            server.add(i, item("x" + i, i % 2 == 0 ? 2 : 3, "{\"action\":" + (i % 2 == 0 ? 2 : 3)
                    + ",\"ntfId\":\"x" + i + "\",\"txHash\":\"0x" + i + "\",\"txId\":" + i + ",\"nodeId\":" + i + "}"));
        }
        FragmentActivity main = (FragmentActivity) AppHost.launch(new Intent(app, MainActivity.class));
        View badge = assetsBell(main).getBadgeView();
        // Pushing l1's own note makes l1 the unread entry, which row 0's badge shows.
        push("Received", "You got 1 TTC", server.get(0).note);
        assertEquals(View.VISIBLE, badge.getVisibility());

        assetsBell(main).findViewById(R.id.iv_button3).performClick();
        Intent open = AppHost.nextStarted(2000);
        assertEquals(NtfListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<NtfListActivity> list = Robolectric.buildActivity(NtfListActivity.class, open).setup();
        RecyclerView rows = list.get().findViewById(R.id.notification_list_rv);
        // The first page holds 20 rows: l1 followed by x1 to x19.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 20, 10000));

        // Scrolling to the end loads the next page after the last one shown.
        rows.smoothScrollToPosition(19);
        // Each poll advances the main looper by 50 ms so the smooth scroll can reach the end and
        // trigger the next page, which adds 2 rows for 22.
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter().getItemCount() == 22;
        }, 10000));

        // Each kind opens its screen; the pushed one is unread until opened.
        View first = row(rows, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_ntf_badge).getVisibility());
        first.performClick();
        Intent bill = AppHost.nextStarted(1000);
        assertEquals(BillDetailActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals("0x01", bill.getStringExtra("tx_hash"));
        assertEquals(View.GONE, first.findViewById(R.id.item_ntf_badge).getVisibility());
        assertTrue(NtfJumpStore.INSTANCE.getJumpInfo("l1").hasRead);
        row(rows, 1).performClick();
        Intent vote = AppHost.nextStarted(1000);
        assertEquals(VoteDetailActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals(1, vote.getIntExtra("node_id", 0));
        // Row 20 comes from the second page and opens the web screen with the list's title as its
        // back label.
        row(rows, 20).performClick();
        Intent web = AppHost.nextStarted(1000);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_url").endsWith("doc?id=3"));
        assertEquals(app.getString(R.string.notifications), web.getStringExtra("back_title"));

        // A long press asks, and confirming deletes it on the server and from the list.
        row(rows, 1).performLongClick();
        // Confirming removes x1 on the server and in the list, 22 to 21 rows; the server check
        // matches on title because item stores the id there.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_confirm).performClick();
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 21, 10000));
        assertFalse(server.stream().anyMatch(i -> i.title.equals("x1")));

        // A new push reloads the list from its first page; leaving the list marks all read,
        // which hides the bell's badge.
        server.add(0, item("l2", 4, "{\"action\":4,\"ntfId\":\"l2\"}"));
        push("Received", "You got 2 TTC", server.get(0).note);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The push reloads the list from its first page, which brings it back to 20 rows with l2
        // on top.
        assertTrue(AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 20, 10000));
        // "Notice l2" is the summary that item builds from the id.
        assertEquals("Notice l2", ((TextView) row(rows, 0).findViewById(R.id.item_ntf_title)).getText().toString());
        // Destroying the list marks everything read, and the idle lets that reach the bell before
        // the badge is checked.
        list.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * Google's service delivers a data message: a broadcast to the library's receiver, which has
     * Android start the app's messaging service. Returns the notification it posted, or null.
     */
    Notification push(String title, String text, String jumpInfo) {
        // A snapshot of what is already posted, so the new notification can be told apart by
        // identity at the end.
        List<Notification> before = shadowOf(notifications).getAllNotifications();
        // Foreground delivery; the message id is taken from nanoTime so each call sends a distinct
        // one.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "1000").putExtra("google.message_id", "0:" + System.nanoTime())
                .putExtra("title", title).putExtra("text", text).putExtra("jumpInfo", jumpInfo));
        // (The library also asks Google's service, which is not here, to acknowledge the message.)
        Intent[] start = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            // Drains the queue of started services, skipping any that are not the messaging
            // service, until that one appears or 5 s pass.
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(MyFirebaseMessagingService.class.getName())) {
                    start[0] = next;
                    return true;
                }
            }
            return false;
        }, 5000));
        // The captured start intent is replayed into a real service instance, with startCommand
        // passing flags 0 and start id 1.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, start[0])
                .create().startCommand(0, 1).get();
        // Stopping itself marks the end of handling, so everything it posts exists by the next
        // line.
        assertTrue(AppHost.waitFor(() -> shadowOf(service).isStoppedBySelf(), 5000));
        // Runs UI work the service posted to the main thread, such as the badge update.
        shadowOf(Looper.getMainLooper()).idle();
        // Two pushes within a second share an id, so the newer notification replaces the older.
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> before.stream().noneMatch(old -> old == n)).findFirst().orElse(null);
    }

    /** The user taps the notification; returns the screen it opens. */
    Intent tap(Notification notification) throws Exception {
        // The intent the PendingIntent would send; it must name a receiver component for the
        // lookup below.
        Intent sent = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(shadowOf(notification.contentIntent).isBroadcast());
        // Android hands the broadcast to the receiver that the manifest declares under its name.
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(sent.getComponent(), 0);
        ((BroadcastReceiver) Class.forName(receiver.name).getDeclaredConstructor().newInstance()).onReceive(app, sent);
        // The screen is whichever activity start AppHost reports next, with 2000 as its limit.
        return AppHost.nextStarted(2000);
    }

    static TitleView assetsBell(FragmentActivity main) {
        // The first AssetsFragment attached to the activity; get throws if none is present, and
        // its title view holds the bell and badge.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AssetsFragment)
                .findFirst().get().getView().findViewById(R.id.title_view);
    }

    static View row(RecyclerView rows, int position) {
        // Scrolling and then idling 100 ms gets the row bound, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id becomes the title, so deletions can be matched by title; note carries the jumpInfo
     * JSON and ordinal is given the same number as that JSON's action.
     */
    static ListResponse2.ItemList.Item item(String id, int ordinal, String note) {
        ListResponse2.ItemList.Item item = new ListResponse2.ItemList.Item();
        item.title = id;
        item.summary = "Notice " + id;
        item.link = "About " + id;
        item.note = note;
        item.ordinal = ordinal;
        item.version = 1700300000;
        return item;
    }
}
