package com.velverio.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velverio.wallet.fragment.MyFragment;
import com.velverio.wallet.util.WalletPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void start() throws Exception {
        AppHost.startStandIns();
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromPrivateKey("123456",
                "0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80"));
        WalletPrefs.setHaveWallet(true);
    }

    @After
    public void stop() {
        AppHost.stopStandIns();
    }

    @Test
    public void explore() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = AppHost.launch(intent);
        Intent next = AppHost.nextStarted(5000);
        System.out.println("NEXT " + next);
        Activity main = AppHost.launch(next);
        AppHost.waitFor(() -> false, 3000);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " view " + f.getView());
            if (f instanceof MyFragment) {
                System.out.println(f.getView());
            }
        }
        System.out.println(AppHost.visibleTexts(main));
    }
}
