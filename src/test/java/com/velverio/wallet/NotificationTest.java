package com.velverio.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    static final String[] WORDS = "test test test test test test test test test test test junk".split(" ");

    @Before
    public void setUp() throws Exception {
        AppHost.startStandIns();
        Context app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1000:android:0001")
                    .setApiKey("AIzaLoopbackKey").setProjectId("wallet-local").setGcmSenderId("1000").build());
        }
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void explore() throws Exception {
        long t = System.currentTimeMillis();
        WalletUtils.resetAppData(RuntimeEnvironment.getApplication());
        WalletPrefs.saveMnemonics(WORDS);
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromMnemonic("123456", WORDS));
        WalletPrefs.setHaveWallet(true);
        System.out.println("wallet " + WalletPrefs.getTtcAddress() + " in " + (System.currentTimeMillis() - t));
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.waitFor(() -> false, 5000);
        System.out.println(AppHost.visibleTexts(main));
        com.google.android.gms.tasks.Task<?> task = FirebaseInstanceId.getInstance().getInstanceId();
        AppHost.waitFor(task::isComplete, 10000);
        System.out.println("task " + task.isComplete() + " " + (task.isComplete() ? task.isSuccessful() + " " + task.getException() : ""));
    }
}
