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
public class SendTest {
    @Before
    public void setUp() throws Exception {
        AppHost.startStandIns();
        String[] words = WalletUtils.splitWords("test test test test test test test test test test test junk");
        WalletPrefs.saveMnemonics(words);
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromMnemonic("123456", words));
        WalletPrefs.setHaveWallet(true);
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void explore() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = AppHost.launch(intent);
        Intent main = AppHost.nextStarted(5000);
        System.out.println("MAIN " + main);
        Activity m = AppHost.launch(main);
        AppHost.waitFor(() -> { TokenModel t = TokenDao.getBySymbol("ACN"); return t != null && !"0".equals(t.availableSum); }, 20000);
        for (TokenModel t : TokenDao.getAllTokens()) System.out.println("TOKEN " + t.symbol + " " + t.getTokenId() + " " + t.availableSum + " " + t.decimals + " " + t.tokenAddress);
        System.out.println(AppHost.visibleTexts(m));
    }
}
