package com.velverio.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.util.WalletPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DappTest {
    static final String KEY = "0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80";

    @Before
    public void setUp() throws Exception {
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromPrivateKey("123456", KEY));
        WalletPrefs.setHaveWallet(true);
        AppHost.startStandIns();
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void probe() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppHost.launch(intent);
        Intent mainIntent = AppHost.nextStarted(5000);
        System.out.println("NEXT " + mainIntent);
        Activity main = AppHost.launch(mainIntent);
        RecyclerView rv = main.findViewById(R.id.dapp_main_rv);
        AppHost.waitFor(() -> rv.getAdapter().getItemCount() > 0, 5000);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            System.out.println("ROW " + AppHost.visibleTexts(main).size());
        }
        for (String t : AppHost.visibleTexts(main)) System.out.println("  T " + t);
        Intent next;
        while ((next = AppHost.nextStarted(500)) != null) System.out.println("STARTED " + next);
    }
}
