package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velverio.wallet.activity.CreateImportWalletActivity;
import com.velverio.wallet.activity.ImportWalletActivity;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.activity.SetPwdActivity;
import com.velverio.wallet.activity.SetPwdAgainActivity;
import com.velverio.wallet.activity.SplashActivity;
import com.velverio.wallet.util.WalletPrefs;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J0–J4, J7: the app's start, creating, importing and unlocking a wallet with its PIN. */
@RunWith(RobolectricTestRunner.class)
public class WalletStartTest {
    static final String WORDS = "test test test test test test test test test test test junk";
    static final String ADDRESS = "t0f39fd6e51aad88f6f4ce6ab8827279cfffb92266";

    @Before
    public void start() throws Exception {
        AppHost.startStandIns();
    }

    @After
    public void stop() {
        AppHost.stopStandIns();
    }

    @Test
    public void importFromWordsRunsToMainWithTheirAddress() {
        Activity create = next(CreateImportWalletActivity.class, launcher());
        click(create, R.id.import_wallet);
        Activity importer = next(ImportWalletActivity.class, null);
        type(importer, R.id.import_wallet_mnemonic_et, WORDS);
        click(importer, R.id.import_wallet_done);
        type(next(SetPwdActivity.class, null), R.id.pwd_layout_et, "123456");
        type(next(SetPwdAgainActivity.class, null), R.id.pwd_layout_et, "123456");
        Activity main = next(MainActivity.class, null);
        assertEquals(ADDRESS, WalletPrefs.getTtcAddress());
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains(ADDRESS), 5000));
        assertEquals("Wallet imported", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers: the user's taps and typing, the screens the app starts

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Launches the given intent, or else the next one the app starts, checking its screen. */
    static Activity next(Class<? extends Activity> screen, Intent intent) {
        Intent started = intent != null ? intent : AppHost.nextStarted(20000);
        assertNotNull("no screen started, expected " + screen.getSimpleName(), started);
        if (intent != null) {
            Activity first = AppHost.launch(intent);
            if (first.getClass() == screen) {
                return first;
            }
            started = AppHost.nextStarted(20000);
            assertNotNull("no screen after " + first.getClass().getSimpleName(), started);
        }
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return AppHost.launch(started);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle(0);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
