package com.velverio.wallet;

import android.app.Activity;
import android.content.Intent;

import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    static final String[] WORDS = "test test test test test test test test test test test junk".split(" ");

    @Before
    public void setUp() throws Exception {
        AppHost.startStandIns();
        android.content.Context app = RuntimeEnvironment.getApplication();
        org.web3j.crypto.WalletFile file = WalletPrefs.createWalletFromMnemonic("123456", WORDS);
        WalletUtils.resetAppData(app);
        WalletPrefs.saveMnemonics(WORDS);
        WalletPrefs.saveWallet(file);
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
        Activity splash = AppHost.launch(intent);
        Intent main = AppHost.nextStarted(5000);
        System.out.println("NEXT " + main);
        Activity act = AppHost.launch(main);
        AppHost.waitFor(() -> false, 5000);
        for (String t : AppHost.visibleTexts(act)) System.out.println("  T " + t);
        for (TokenModel m : TokenDao.getAllTokens()) System.out.println("  M " + m.symbol + " total=" + m.totalSum + " avail=" + m.availableSum + " dec=" + m.decimals + " rate=" + m.rate);
        System.out.println("MNEMONIC " + String.join(" ", WalletPrefs.getMnemonics()));
    }
}
