package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.BackupMnemonic1Activity;
import com.velverio.wallet.activity.BackupPrvKeyActivity;
import com.velverio.wallet.activity.CreateImportWalletActivity;
import com.velverio.wallet.activity.GoogleAuthSecretKeyActivity;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.activity.SecurityCenterActivity;
import com.velverio.wallet.activity.SettingActivity;
import com.velverio.wallet.activity.SetPwdActivity;
import com.velverio.wallet.activity.UnlockActivity;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.wangnan.library.GestureLockView;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.WalletFile;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.tx.Transfer;
import org.web3j.utils.Convert;

/**
 * The security centre's jobs: app lock by gesture and fingerprint (J5), unlock (J6), change PIN
 * (J8), mnemonic and private-key backups (J9, J10), the authenticator (J11), wallet deletion (J12).
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterTest {
    /**
     * Twelve-word mnemonic imported in setUp; its word "test" repeats, so the mnemonic backup test
     * imports its own words instead.
     */
    static final String WORDS = "test test test test test test test test test test test junk";
    /**
     * Hex private key the tests expect the app to decrypt with PIN for the wallet built from
     * WORDS; the backup, copy and PIN-change checks compare against it.
     */
    static final String KEY = "ac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80";
    /**
     * Six-digit PIN the imported wallet is encrypted with, typed into every PIN screen.
     */
    static final String PIN = "123456";

    /**
     * Links each screen opened through opened() to the started-for-result record it came from, so
     * returned() can find the request code to answer with.
     */
    private final Map<Activity, IntentForResult> requests = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppHost.startStandIns();
        importWallet(WORDS);
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void gestureLockIsSetInTheCentreAndAskedForAtStart() {
        Activity centre = AppHost.launch(new Intent(app(), SecurityCenterActivity.class));
        // Tapping the lock switch first asks for the PIN; the gesture screen is then started by
        // the PIN screen, not by the centre, so it is taken from the PIN screen's started list.
        click(centre.findViewById(R.id.item_lock).findViewById(R.id.item_setting_see_all));
        Activity pin = typed(centre, PIN);
        Activity gesture = opened(pin);
        GestureLockView pad = gesture.findViewById(R.id.gesture_lock_view);
        // Three dots are refused with the at-least-four hint; the four-dot pattern 0,1,2,5 then
        // goes in twice, once to set it and once to confirm it, after which the gesture screen
        // closes.
        draw(pad, 0, 1, 2);
        assertTrue(AppHost.visibleTexts(gesture).contains(app().getString(R.string.gesture_error_at_least_four_points)));
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 5);
        assertTrue(gesture.isFinishing());
        // The PIN screen's result goes to the centre, which then reports lock type 3 and shows the
        // modify-gesture row.
        returned(centre, pin);
        assertEquals(3, WalletPrefs.getLoginPwdType());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.item_modify_gesture).getVisibility());

        // A fresh launch from the launcher intent is expected to start the unlock screen from the
        // splash, now that a gesture is set.
        Activity splash = AppHost.launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        Activity unlock = opened(splash);
        pad = unlock.findViewById(R.id.unlock_lock_view);
        // The pattern 6,7,8,5 differs from the saved one and shows the wrong-gesture text; the
        // saved pattern then closes the unlock screen.
        draw(pad, 6, 7, 8, 5);
        assertTrue(AppHost.visibleTexts(unlock).contains(app().getString(R.string.gesture_pwd_error)));
        draw(pad, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        returned(splash, unlock);
        // Once the unlock result is back, the splash moves on to the main screen.
        assertEquals(MainActivity.class.getName(), started(splash).intent.getComponent().getClassName());
    }

    @Test
    public void thirdWrongGestureLeavesThePinToUnlock() {
        // "0125" is the pattern through dots 0,1,2,5, numbered as in draw(); with lock type 3 the
        // unlock screen asks for a gesture.
        WalletPrefs.setGesturePwd("0125");
        WalletPrefs.setLoginPwdType(3);
        Activity unlock = AppHost.launch(new Intent(app(), UnlockActivity.class));
        GestureLockView pad = unlock.findViewById(R.id.unlock_lock_view);
        // Three draws of 6,7,8, none of them matching; after them the PIN screen is opened from
        // the unlock screen, and the right PIN makes the unlock screen finish with result code 15.
        for (int i = 0; i < 3; i++) {
            draw(pad, 6, 7, 8);
        }
        returned(unlock, typed(unlock, PIN));
        assertTrue(unlock.isFinishing());
        assertEquals(15, shadowOf(unlock).getResultCode());
    }

    @Test
    public void fingerprintLockIsTurnedOnAndAskedForAfterFiveMinutesAway() {
        // Set up before the centre is built, so the screen sees fingerprint hardware, an enrolled
        // finger and a key store from its first setup.
        ShadowFingerprintManager sensor = fingerprintSensor();
        ActivityController<SecurityCenterActivity> controller = Robolectric.buildActivity(SecurityCenterActivity.class).setup();
        Activity centre = controller.get();
        click(centre.findViewById(R.id.item_lock).findViewById(R.id.item_setting_see_all));
        // The shadow reports a successful scan to the pending authentication; the looper turn that
        // follows lets the app store lock type 2.
        sensor.authenticationSucceeds();
        AppHost.waitFor(() -> true, 0);
        assertEquals(2, WalletPrefs.getLoginPwdType());

        // The package's only listed process is marked cached, so the pause and stop below count as
        // leaving the foreground, and a leave timestamp is stored.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(centre.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        assertTrue(WalletPrefs.getBackstageTimestamp() > 0);
        // Back within five minutes: no lock, and the time away counts again from the next stop.
        controller.restart().resume();
        assertEquals(0, WalletPrefs.getBackstageTimestamp());
        controller.pause().stop();
        long away = WalletPrefs.getBackstageTimestamp();
        assertTrue(away > 0);
        // Moving the stored time back by 301,000 ms puts the absence one second past five minutes
        // (300,000 ms), so the next resume must start the unlock screen.
        WalletPrefs.setBackstageTimestamp(away - 301_000);
        controller.restart().resume();
        Activity unlock = opened(centre);
        assertEquals(UnlockActivity.class, unlock.getClass());
        // The unlock screen waits for the fingerprint itself; success closes it with result code
        // 15 and clears the timestamp.
        sensor.authenticationSucceeds();
        AppHost.waitFor(unlock::isFinishing, 2000);
        assertEquals(15, shadowOf(unlock).getResultCode());
        assertEquals(0, WalletPrefs.getBackstageTimestamp());

        // With the fingerprint lock on, the same switch asks for confirmation in a dialog instead
        // of a PIN, and confirming sets the type back to 0.
        click(centre.findViewById(R.id.item_lock).findViewById(R.id.item_setting_see_all));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_confirm));
        assertEquals(0, WalletPrefs.getLoginPwdType());
    }

    @Test
    public void gestureLockIsTurnedOffWithThePin() {
        WalletPrefs.setGesturePwd("0125");
        WalletPrefs.setLoginPwdType(3);
        Activity centre = AppHost.launch(new Intent(app(), SecurityCenterActivity.class));
        // Turning the gesture lock off needs only the PIN; afterwards the saved pattern is empty
        // and the modify row is hidden.
        click(centre.findViewById(R.id.item_lock).findViewById(R.id.item_setting_see_all));
        returned(centre, typed(centre, PIN));
        assertEquals(0, WalletPrefs.getLoginPwdType());
        assertEquals("", WalletPrefs.getGesturePwd());
        assertEquals(View.GONE, centre.findViewById(R.id.item_modify_gesture).getVisibility());
    }

    @Test
    public void pinIsChanged() {
        Activity centre = AppHost.launch(new Intent(app(), SecurityCenterActivity.class));
        // The old PIN is checked first; the next entry screen takes the new PIN and starts a
        // second screen for the repeat.
        click(centre.findViewById(R.id.item_modify_password));
        returned(centre, typed(centre, PIN));
        Activity again = opened(typed(centre, "654321"));
        ((EditText) again.findViewById(R.id.pwd_layout_et)).setText("654321");
        // Once the repeat screen finishes, the key decrypts only with the new PIN, and decrypting
        // with the old one gives null.
        assertTrue(AppHost.waitFor(again::isFinishing, 20000));
        assertEquals(KEY, WalletPrefs.decryptPrivateKey("654321"));
        assertNull(WalletPrefs.decryptPrivateKey(PIN));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void mnemonicIsBackedUp() throws Exception {
        // words without repeats: the check screen counts each picked word once
        String words = "adapt patrol eternal modify make run common noble salute lecture detail aim";
        // Replaces the wallet from setUp with these repeat-free words.
        importWallet(words);
        Activity centre = AppHost.launch(new Intent(app(), SecurityCenterActivity.class));
        click(centre.findViewById(R.id.item_backup_mnemonic));
        returned(centre, typed(centre, PIN));
        Activity shown = opened(centre);
        assertEquals(words, ((TextView) shown.findViewById(R.id.backup_mnemonic1_all)).getText().toString());
        click(shown.findViewById(R.id.backup_wallet_words_done));
        Activity check = opened(shown);
        RecyclerView grid = check.findViewById(R.id.backup_mnc2_rv);
        // Waits until all twelve tiles are bound, so that every position below has a view holder.
        assertTrue(AppHost.waitFor(() -> grid.findViewHolderForAdapterPosition(11) != null, 2000));
        // The grid is read as four rows of three tiles. The first tile of each row carries a title
        // whose digits give the 1-based position of the word asked for, and the tile in that row
        // showing that word is tapped. Example: title digits 3 ask for words[2], "eternal".
        for (int row = 0; row < 12; row += 3) {
            String title = ((TextView) grid.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_backup_mnc2_seq)).getText().toString();
            String asked = words.split(" ")[Integer.parseInt(title.replaceAll("\\D", "")) - 1];
            for (int i = row; i < row + 3; i++) {
                View tile = grid.findViewHolderForAdapterPosition(i).itemView;
                if (asked.equals(((TextView) tile.findViewById(R.id.item_flex_layout_tv)).getText().toString())) {
                    click(tile.findViewById(R.id.item_flex_layout));
                }
            }
        }
        // After the four picks, done closes both backup screens and shows the correct-mnemonic
        // toast.
        click(check.findViewById(R.id.backup_mnemonic2_done));
        assertTrue(check.isFinishing());
        assertTrue(shown.isFinishing());
        assertEquals(app().getString(R.string.mnc_is_correct), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateKeyIsBackedUpAndCopied() {
        Activity centre = AppHost.launch(new Intent(app(), SecurityCenterActivity.class));
        click(centre.findViewById(R.id.item_backup_privacy_key));
        returned(centre, typed(centre, PIN));
        Activity backup = opened(centre);
        assertEquals(KEY, ((TextView) backup.findViewById(R.id.backup_prv_key_display_tv)).getText().toString());
        // Copying puts the key into the first item of the primary clip.
        click(backup.findViewById(R.id.backup_prv_key_copy));
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        assertEquals(KEY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void authenticatorIsTurnedOnGuardsTheBackupAndIsTurnedOff() throws Exception {
        Activity centre = AppHost.launch(new Intent(app(), SecurityCenterActivity.class));
        // The same switch view turns the authenticator on here and off at the end.
        View authSwitch = centre.findViewById(R.id.open_google_authenticator).findViewById(R.id.item_setting_see_all);
        click(authSwitch);
        returned(centre, typed(centre, PIN));
        Activity secretScreen = opened(centre);
        assertEquals(GoogleAuthSecretKeyActivity.class, secretScreen.getClass());
        TextView secretText = secretScreen.findViewById(R.id.google_auth_secret_key_tv);
        // The secret appears after a delay, so the test polls for up to 10 s before reading it.
        assertTrue(AppHost.waitFor(() -> secretText.getText().length() > 0, 10000));
        String secret = secretText.getText().toString();
        click(secretScreen.findViewById(R.id.google_auth_next));
        // The code screen takes the locally computed code for the new secret; after that the
        // authenticator flag is on.
        returned(secretScreen, typed(secretScreen, totp(secret)));
        assertTrue(secretScreen.isFinishing());
        assertTrue(WalletPrefs.isOpenGoogleAuth());

        // With the authenticator on, the key backup asks for the PIN and then for a code.
        click(centre.findViewById(R.id.item_backup_privacy_key));
        returned(centre, typed(centre, PIN));
        Activity codeScreen = opened(centre);
        // Adding one modulo a million always gives a six-digit code that differs from the current
        // one; for example, 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(totp(secret)) + 1) % 1_000_000);
        ((EditText) codeScreen.findViewById(R.id.pwd_layout_et)).setText(wrong);
        TextView hint = codeScreen.findViewById(R.id.set_pwd_name);
        // A wrong code shows the error in the screen's title and leaves the screen open, so the
        // right code can go into the same field.
        assertTrue(AppHost.waitFor(() -> hint.getText().toString().equals(app().getString(R.string.google_auth_error)), 10000));
        assertFalse(codeScreen.isFinishing());
        ((EditText) codeScreen.findViewById(R.id.pwd_layout_et)).setText(totp(secret));
        assertTrue(AppHost.waitFor(codeScreen::isFinishing, 10000));
        returned(centre, codeScreen);
        Activity backup = opened(centre);
        assertEquals(BackupPrvKeyActivity.class, backup.getClass());
        assertEquals(KEY, backup.getIntent().getStringExtra("prv_key"));

        // Turning it off also takes the PIN and then a code; the flag is already off once the code
        // screen finishes, without its result being handed back.
        click(authSwitch);
        returned(centre, typed(centre, PIN));
        typed(centre, totp(secret));
        assertFalse(WalletPrefs.isOpenGoogleAuth());
    }

    @Test
    public void walletIsDeleted() throws Exception {
        // sendTtc is expected to return 10003 here, and again for the new funded wallet below.
        assertEquals(10003, SettingsTest.sendTtc());
        Activity settings = AppHost.launch(new Intent(app(), SettingActivity.class));
        // Deletion asks for the PIN and then a confirm dialog; the settings screen closes and the
        // create-or-import screen opens.
        click(settings.findViewById(R.id.bt_delete_wallet));
        returned(settings, typed(settings, PIN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_confirm));
        assertEquals(CreateImportWalletActivity.class, opened(settings).getClass());
        assertTrue(settings.isFinishing());
        assertFalse(WalletPrefs.isHaveWallet());
        assertEquals("", WalletPrefs.getKeystore());

        // Another wallet created, funded: its send counts from the chain and reaches it.
        importWallet(String.join(" ", WalletPrefs.createMnemonic()));
        Web3j node = AssetsTest.web3j();
        String address = WalletUtils.normalizeToHex(WalletPrefs.getTtcAddress());
        // Funds the new address with one ether from another account, so that address itself has
        // sent nothing yet.
        Transfer.sendFunds(node, Credentials.create(AssetsTest.OTHER_KEY), address, BigDecimal.ONE, Convert.Unit.ETHER).send();
        assertEquals(10003, SettingsTest.sendTtc());
        // A transaction count of one for the new address shows that the app's send reached the
        // node; the funding transfer came from the other account and does not count.
        assertEquals(BigInteger.ONE, node.ethGetTransactionCount(address, DefaultBlockParameterName.LATEST).send().getTransactionCount());
    }

    // ---- helpers

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What SetPwdAgainActivity does for an imported mnemonic (source 1), and MainActivity after it. */
    private static void importWallet(String words) throws Exception {
        // Words are split on single spaces, so they must be separated by exactly one space.
        String[] list = words.split(" ");
        // The wallet file is built and encrypted under PIN before the app data is cleared, then
        // saved with its words and the have-wallet flag, so a second call replaces the wallet from
        // the first.
        WalletFile wallet = WalletPrefs.createWalletFromMnemonic(PIN, list);
        WalletUtils.resetAppData(app());
        WalletPrefs.saveMnemonics(list);
        WalletPrefs.saveWallet(wallet);
        WalletPrefs.setHaveWallet(true);
    }

    /** The next screen the app started, with the request it was started for. */
    private static IntentForResult started(Activity caller) {
        IntentForResult[] next = new IntentForResult[1];
        // Polls for up to 10 s; the assignment inside the lambda keeps the record it found,
        // because each read removes it from the shadow's list.
        assertTrue(AppHost.waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivityForResult()) != null, 10000));
        return next[0];
    }

    /** Opens the next screen the app started, keeping the request it was started for. */
    private Activity opened(Activity caller) {
        IntentForResult next = started(caller);
        Activity screen = AppHost.launch(next.intent);
        // Only screens recorded here can later be passed to returned().
        requests.put(screen, next);
        return screen;
    }

    /** Taps a view; the tap's debounce is lifted by the main looper, as between a user's taps. */
    private static void click(View view) {
        view.performClick();
        // A zero-time wait on a condition that is always true serves only to let the main looper
        // run.
        AppHost.waitFor(() -> true, 0);
    }

    /** Types six digits into the PIN or code screen the caller opened, and waits for it to close. */
    private Activity typed(Activity caller, String digits) {
        Activity screen = opened(caller);
        assertEquals(SetPwdActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.pwd_layout_et)).setText(digits);
        // Up to 20 s is allowed for the entry screen to act on the six digits and finish.
        assertTrue(AppHost.waitFor(screen::isFinishing, 20000));
        return screen;
    }

    /** Hands a closed screen's result to the screen that started it, as Android does on return. */
    private void returned(Activity caller, Activity screen) {
        // Answers with the request code recorded by opened(), so the screen must have been opened
        // through opened().
        shadowOf(caller).callOnActivityResult(requests.get(screen).requestCode,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.waitFor(() -> true, 0);
    }

    /** Draws a pattern through the given dots (0 to 8, row by row) with one finger. */
    private static void draw(GestureLockView pad, int... dots) {
        // Waits for layout, so the pad has a size to place the dots in.
        assertTrue(AppHost.waitFor(() -> pad.getWidth() > 0, 2000));
        // A cell is a third of the shorter side, and the 3x3 grid is centred. Example: a 300 by
        // 400 pad gives cells of 100 and a vertical margin of 50, so dot 5 (column 2, row 1) lands
        // at x=250, y=200.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long now = SystemClock.uptimeMillis();
        // Runs one step past the last dot: the first event is DOWN, the middle ones are MOVE, and
        // the extra step is UP at the last dot, so a single dot gives DOWN and then UP on it.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            float x = (pad.getWidth() - cell * 3) / 2 + cell * (dot % 3 + 0.5f);
            float y = (pad.getHeight() - cell * 3) / 2 + cell * (dot / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one timestamp, which is taken before the loop.
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        AppHost.waitFor(() -> true, 0);
    }

    /** The authenticator app's part: the current six-digit code of a base32 secret (RFC 6238). */
    private static String totp(String secret) throws Exception {
        // Each base32 character carries five bits, so N characters give N*5/8 whole bytes; for
        // example, 16 characters give 10 bytes, and any leftover bits are dropped.
        byte[] key = new byte[secret.length() * 5 / 8];
        long buffer = 0;
        int bits = 0;
        int n = 0;
        for (char c : secret.toCharArray()) {
            buffer = buffer << 5 | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            bits += 5;
            if (bits >= 8) {
                // Once eight or more bits are buffered, the top eight unused ones become a byte;
                // the cast drops the older bits above them.
                key[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        // The counter is the number of 30-second steps since the epoch, written as an 8-byte
        // big-endian value.
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30_000).array());
        // The low four bits of the last byte pick an offset from 0 to 15, which fits the 20-byte
        // SHA-1 result. Four bytes from there are read big-endian, their sign bit is cleared, and
        // the number is reduced modulo a million and zero-padded.
        int offset = hash[hash.length - 1] & 15;
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1_000_000);
    }

    /** A fingerprint sensor with one enrolled finger, and the key store the app keys it with. */
    private static ShadowFingerprintManager fingerprintSensor() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // addProvider returns -1 and changes nothing if a provider named AndroidKeyStore is
        // already installed, so later tests keep the first instance.
        Security.addProvider(new DeviceKeyStore());
        return sensor;
    }

    /** Plays the device's AndroidKeyStore, which Robolectric lacks: AES keys kept in memory. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * Shared by the generator, the store and every instance, so keys persist across tests in
         * the same JVM; only engineDeleteEntry removes one.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        public DeviceKeyStore() {
            super("AndroidKeyStore", "1.0", "in-memory key store");
            // Maps the service names to the engine classes, so that an AES KeyGenerator and a
            // KeyStore of type AndroidKeyStore both resolve here.
            put("KeyGenerator.AES", Generator.class.getName());
            put("KeyStore.AndroidKeyStore", Store.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(SecureRandom random) {
            }

            @Override
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                // The alias comes from the KeyGenParameterSpec; the other init forms leave it as
                // it was, so a key generated after them is filed under the earlier alias, or under
                // null at first.
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
            }

            @Override
            protected SecretKey engineGenerateKey() {
                // Sixteen random bytes give a 128-bit AES key; it is filed under the alias before
                // being returned, so the store finds it by that name.
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                SecretKey secretKey = new SecretKeySpec(key, "AES");
                KEYS.put(alias, secretKey);
                return secretKey;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            /**
             * No certificates are kept, so certificate and date lookups answer null and the
             * certificate-entry check answers false.
             */
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            /**
             * Load and store do nothing, because the map itself is the storage.
             */
            @Override public void engineStore(OutputStream out, char[] password) { }
            @Override public void engineLoad(InputStream in, char[] password) { }
        }
    }
}
