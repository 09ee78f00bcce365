package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.env.EnvSettings;

import com.velverio.wallet.activity.BackupMnemonic1Activity;
import com.velverio.wallet.activity.BackupMnemonic2Activity;
import com.velverio.wallet.activity.CreateImportWalletActivity;
import com.velverio.wallet.activity.ImportPrvKeyActivity;
import com.velverio.wallet.activity.ImportWalletActivity;
import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.activity.PayActivity;
import com.velverio.wallet.activity.SetPwdActivity;
import com.velverio.wallet.activity.SetPwdAgainActivity;
import com.velverio.wallet.activity.SplashActivity;
import com.velverio.wallet.activity.TokenDetailActivity;
import com.velverio.wallet.activity.TransactionActivity;
import com.velverio.wallet.activity.UnlockActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.cache.CustomerServiceDao;
import com.velverio.wallet.model.CustomerService;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;

/** J0–J4, J7: the app's start, creating, importing and unlocking a wallet with its PIN. */
@RunWith(RobolectricTestRunner.class)
public class WalletStartTest {
    /**
     * Words, private key and "t0" address of one wallet; the import tests assert that both the
     * words and the key give this address.
     */
    static final String WORDS = "test test test test test test test test test test test junk";
    static final String KEY = "0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80";
    static final String ADDRESS = "t0f39fd6e51aad88f6f4ce6ab8827279cfffb92266";
    /**
     * The PIN input's id on the set-PIN, confirm-PIN and unlock PIN screens, which all use this
     * one layout.
     */
    static final int PIN_FIELD = R.id.pwd_layout_et;

    @Before
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.startStandIns();
    }

    @After
    public void stop() {
        AppHost.stopStandIns();
    }

    /** J0: routes by wallet and links, stores the settings reply, and routes when it fails. */
    @Test
    public void startRoutesAndStoresSettings() {
        String rpcUrl = EnvSettings.getRpcUrl();
        // Values planted before the launch; the assertions after it show that the settings reply
        // overwrites all three.
        EnvSettings.setRpcFromServer("http://127.0.0.1:1/");
        EnvSettings.setEnableTrade(1);
        EnvSettings.setEnableRecharge(1);
        // With no wallet saved, the launcher leads to the create/import screen.
        next(CreateImportWalletActivity.class, launcher());
        assertEquals(rpcUrl, EnvSettings.getRpcUrl());
        assertEquals(0, EnvSettings.getEnableTrade());
        assertEquals(0, EnvSettings.getEnableRecharge());
        // Record 1 comes from the settings reply; its staff id is a loopback URL whose port
        // changes between runs, so only its form is matched.
        CustomerService service = CustomerServiceDao.getById(1);
        assertEquals("Customer service", service.getCsTitle());
        assertTrue(service.getStaffId(), service.getStaffId().matches("http://127\\.0\\.0\\.1:\\d+/doc\\?id=30"));

        String apiUrl = EnvSettings.getApiUrl();
        envPrefs().edit().putString("api_url", "http://127.0.0.1:1/").commit();
        next(CreateImportWalletActivity.class, launcher());
        envPrefs().edit().putString("api_url", apiUrl).commit();

        saveWallet("111111");
        // Main, and the link's screen over it (nextStarted gives the latest first).
        AppHost.launch(link("velverio://pay?order_id=7&merchant_pk_name=shop"));
        // The pay screen is taken first and main second, because nextStarted returns the latest
        // intent first.
        Intent pay = AppHost.nextStarted(20000);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("order_id=7&merchant_pk_name=shop", pay.getStringExtra("pay_content"));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted(1000).getComponent().getClassName());

        // Same two-screen routing as the pay link; the node address reaches the vote page as its
        // "address" extra.
        AppHost.launch(link("velverio://vote?node_address=t0abc"));
        Intent vote = AppHost.nextStarted(20000);
        assertEquals(VoteDetailActivity.class.getName(), vote.getComponent().getClassName());
        assertEquals("t0abc", vote.getStringExtra("address"));
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted(1000).getComponent().getClassName());
        // Without the merchant's key, the pay screen still opens.
        assertTrue(AppHost.launch(new Intent(pay).putExtra("pay_content", "order_id=7")) instanceof PayActivity);
    }

    /** J1: PIN twice (a mismatch refused), 12 words, their check (a wrong pick refused), main. */
    @Test
    public void createWalletRunsToMainWithNewAddress() {
        click(next(CreateImportWalletActivity.class, launcher()), R.id.goto_create_wallet);
        type(next(SetPwdActivity.class, null), PIN_FIELD, "123456");
        Activity again = next(SetPwdAgainActivity.class, null);
        // A confirm PIN that differs from the first is refused on the title line, and no next
        // screen is started.
        type(again, PIN_FIELD, "123450");
        idle(200);
        assertEquals(again.getString(R.string.pwd_error_not_same), text(again, R.id.set_pwd_name));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        type(again, PIN_FIELD, "123456");

        Activity backup1 = next(BackupMnemonic1Activity.class, null);
        // The backup screen shows all twelve words in one text, space-separated.
        String[] words = text(backup1, R.id.backup_mnemonic1_all).split(" ");
        assertEquals(12, words.length);
        assertTrue(MnemonicUtils.validateMnemonic(String.join(" ", words)));
        click(backup1, R.id.backup_wallet_words_done);
        BackupMnemonic2Activity backup2 = (BackupMnemonic2Activity) next(BackupMnemonic2Activity.class, null);
        RecyclerView rows = backup2.findViewById(R.id.backup_mnc2_rv);
        // Row 0 gets a wrong pick and rows 1 to 3 right ones, so done must refuse the order and
        // show the error as the button's label.
        pick(rows, 0, words, false);
        for (int row = 1; row < 4; row++) {
            pick(rows, row, words, true);
        }
        click(backup2, R.id.backup_mnemonic2_done);
        assertEquals(backup2.getString(R.string.mnc_order_wrong), text(backup2, R.id.backup_mnemonic2_done));
        // Waits before row 0 is picked again, this time with its asked word.
        idle(1500);
        pick(rows, 0, words, true);
        click(backup2, R.id.backup_mnemonic2_done);

        Activity main = next(MainActivity.class, null);
        assertEquals("Wallet created", ShadowToast.getTextOfLatestToast());
        // The address is derived independently from the shown words, so the saved address is
        // checked against the words and not against the app's own derivation.
        String address = addressOf(String.join(" ", words));
        assertEquals(address, WalletPrefs.getTtcAddress());
        assertEquals(Arrays.asList(words), Arrays.asList(WalletPrefs.getMnemonics()));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains(address), 10000));
    }

    /** J2: words that are no mnemonic refused; the test words run to main with their address. */
    @Test
    public void importFromWordsRunsToMainWithTheirAddress() {
        click(next(CreateImportWalletActivity.class, launcher()), R.id.import_wallet);
        Activity importer = next(ImportWalletActivity.class, null);
        // Twelve words that do not form a valid mnemonic; the refusal replaces the done button's
        // label and no screen is started.
        type(importer, R.id.import_wallet_mnemonic_et, "test test test test test test test test test test test test");
        click(importer, R.id.import_wallet_done);
        assertEquals(importer.getString(R.string.import_mnemonic_error), text(importer, R.id.import_wallet_done));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idle(1500);
        type(importer, R.id.import_wallet_mnemonic_et, WORDS);
        click(importer, R.id.import_wallet_done);
        type(next(SetPwdActivity.class, null), PIN_FIELD, "123456");
        type(next(SetPwdAgainActivity.class, null), PIN_FIELD, "123456");
        Activity main = next(MainActivity.class, null);
        assertEquals("Wallet imported", ShadowToast.getTextOfLatestToast());
        assertEquals(ADDRESS, WalletPrefs.getTtcAddress());
        assertEquals(WORDS, String.join(" ", WalletPrefs.getMnemonics()));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains(ADDRESS), 10000));
    }

    /** J3: a key that is no key refused; the test key runs to main with its address. */
    @Test
    public void importByPrivateKeyRunsToMainWithItsAddress() {
        click(next(CreateImportWalletActivity.class, launcher()), R.id.import_wallet);
        click(next(ImportWalletActivity.class, null), R.id.import_wallet_prv_key);
        Activity importer = next(ImportPrvKeyActivity.class, null);
        // 64 characters that are not hex, so the key is refused the same way.
        type(importer, R.id.import_prv_key_et, "0x" + "k".repeat(64));
        click(importer, R.id.import_prv_key_done);
        assertEquals(importer.getString(R.string.prv_key_error), text(importer, R.id.import_prv_key_done));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idle(1500);
        type(importer, R.id.import_prv_key_et, KEY);
        click(importer, R.id.import_prv_key_done);
        type(next(SetPwdActivity.class, null), PIN_FIELD, "123456");
        type(next(SetPwdAgainActivity.class, null), PIN_FIELD, "123456");
        Activity main = next(MainActivity.class, null);
        assertEquals(ADDRESS, WalletPrefs.getTtcAddress());
        // A key import saves no mnemonic.
        assertNull(WalletPrefs.getMnemonics());
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains(ADDRESS), 10000));
    }

    /** J4: a forgotten PIN is reset by re-importing, from the PIN screen and from the PIN popup. */
    @Test
    public void forgotPinReimportsFromPinScreenAndFromPopup() {
        saveWallet("111111");
        // With this login type set, the launcher goes through UnlockActivity before main, as the
        // next line asserts.
        WalletPrefs.setLoginPwdType(3);
        Activity unlock = next(UnlockActivity.class, launcher());
        click(unlock, R.id.unlock_use_num_pwd);
        click(next(SetPwdActivity.class, null), R.id.tv_forgot_password);
        Activity importer = next(ImportWalletActivity.class, null);
        type(importer, R.id.import_wallet_mnemonic_et, WORDS);
        click(importer, R.id.import_wallet_done);
        Activity reset = next(SetPwdActivity.class, null);
        // Reached from the PIN screen's forgot link, the reset screen carries source 8; from the
        // send popup's link it carries source 9.
        assertEquals(8, reset.getIntent().getIntExtra("source", -1));
        type(reset, PIN_FIELD, "222222");
        type(next(SetPwdAgainActivity.class, null), PIN_FIELD, "222222");
        Activity main = next(MainActivity.class, null);
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());
        // After the reset the old PIN no longer decrypts the key, and the new PIN yields the key
        // without its "0x".
        assertNull(WalletPrefs.decryptPrivateKey("111111"));
        assertEquals(KEY.substring(2), WalletPrefs.decryptPrivateKey("222222"));

        // The PIN popup of a send: its "change" link, then the private key.
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("TTC"), 20000));
        // The asset row labelled TTC opens that token's detail page.
        clickText(main.getWindow().getDecorView(), "TTC");
        click(next(TokenDetailActivity.class, null), R.id.token_detail_transfer);
        Activity send = next(TransactionActivity.class, null);
        // The send button shows the PIN popup, which is added to the window manager and not found
        // through the activity's own views.
        send.findViewById(R.id.stateTextView).performClick();
        popup(send).findViewById(R.id.tv_change_password).performClick();
        click(next(ImportWalletActivity.class, null), R.id.import_wallet_prv_key);
        Activity keyImporter = next(ImportPrvKeyActivity.class, null);
        type(keyImporter, R.id.import_prv_key_et, KEY);
        click(keyImporter, R.id.import_prv_key_done);
        reset = next(SetPwdActivity.class, null);
        assertEquals(9, reset.getIntent().getIntExtra("source", -1));
        type(reset, PIN_FIELD, "333333");
        type(next(SetPwdAgainActivity.class, null), PIN_FIELD, "333333");
        next(MainActivity.class, null);
        assertEquals("Password reset", ShadowToast.getTextOfLatestToast());
        assertEquals(KEY.substring(2), WalletPrefs.decryptPrivateKey("333333"));
    }

    /**
     * J7 (and J0's lock): the launcher asks for the PIN; a wrong one counts down the tries, the
     * right one clears them and opens main; five wrong ones in a minute lock the input.
     */
    @Test
    public void pinCheckCountsTriesAndLocksOut() {
        saveWallet("111111");
        WalletPrefs.setLoginPwdType(3);
        Activity splash = AppHost.launch(launcher());
        Intent unlockIntent = AppHost.nextStarted(20000);
        assertEquals(UnlockActivity.class.getName(), unlockIntent.getComponent().getClassName());
        Activity unlock = AppHost.launch(unlockIntent);
        click(unlock, R.id.unlock_use_num_pwd);
        Intent pinIntent = AppHost.nextStarted(5000);
        SetPwdActivity pin = (SetPwdActivity) AppHost.launch(pinIntent);

        enterPin(pin, "000000");
        assertEquals(pin.getString(R.string.u_have_chances_to_try, 4), text(pin, R.id.set_pwd_name));
        enterPin(pin, "111111");
        assertTrue(pin.isFinishing());
        // Results are handed back by hand, PIN screen to unlock screen to splash, so that the
        // splash goes on to start main.
        shadowOf(unlock).receiveResult(pinIntent, shadowOf(pin).getResultCode(), null);
        assertTrue(unlock.isFinishing());
        shadowOf(splash).receiveResult(unlockIntent, shadowOf(unlock).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), AppHost.nextStarted(5000).getComponent().getClassName());

        // A fresh PIN screen on the same intent starts again at four tries left after one miss,
        // which shows that the right PIN cleared the count.
        pin = (SetPwdActivity) AppHost.launch(pinIntent);
        for (int left = 4; left > 0; left--) {
            enterPin(pin, "000000");
            assertEquals(pin.getString(R.string.u_have_chances_to_try, left), text(pin, R.id.set_pwd_name));
        }
        // The fifth miss in a row switches the message to a one-minute wait.
        enterPin(pin, "000000");
        assertEquals(pin.getString(R.string.u_can_try_after_minutes, 1), text(pin, R.id.set_pwd_name));
        type(pin, PIN_FIELD, "111111");
        // While locked, typed digits are cleared without being checked.
        assertEquals("", ((EditText) pin.findViewById(PIN_FIELD)).getText().toString());
        // Only waits one second; the screen must still be open afterwards.
        AppHost.waitFor(() -> false, 1000);
        assertFalse(pin.isFinishing());
    }

    // ---- helpers: the user's taps and typing, the screens the app starts

    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A link as a browser opens it: the activity the manifest names for it. */
    static Intent link(String uri) {
        // The browsable category makes the intent resolve the way a browser's would; the manifest
        // must map it to SplashActivity, and the intent is then made explicit so it can be
        // launched.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    static android.content.SharedPreferences envPrefs() {
        // The preferences EnvSettings reads, written directly by the test to replace api_url.
        return RuntimeEnvironment.getApplication().getSharedPreferences("env_settings", Context.MODE_PRIVATE);
    }

    /** The chain's test wallet, saved as SetPwdAgainActivity saves an imported one. */
    static void saveWallet(String pin) {
        // Saves the wallet as an import would, after resetAppData has cleared the previous test's
        // wallet. Checked exceptions are wrapped, so callers need not declare them.
        try {
            String[] words = WalletUtils.splitWords(WORDS);
            WalletUtils.resetAppData(RuntimeEnvironment.getApplication());
            WalletPrefs.saveMnemonics(words);
            WalletPrefs.saveWallet(WalletPrefs.createWalletFromMnemonic(pin, words));
            WalletPrefs.setHaveWallet(true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String addressOf(String words) {
        int hard = Bip32ECKeyPair.HARDENED_BIT;
        // Seed from the words with an empty passphrase, then the BIP-44 path m/44'/60'/0'/0/0.
        Bip32ECKeyPair key = Bip32ECKeyPair.deriveKeyPair(
                Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(words, "")),
                new int[] {44 | hard, 60 | hard, hard, 0, 0});
        // Keys.getAddress gives 40 hex digits without "0x"; the app's form puts "t0" in front of
        // them.
        return "t0" + Keys.getAddress(key.getPublicKey());
    }

    /** Launches the given intent, or else the next one the app starts, checking its screen. */
    static Activity next(Class<? extends Activity> screen, Intent intent) {
        // With an intent, the launched screen is returned if it is the expected one. Otherwise,
        // for example when the launcher opens SplashActivity, the screen that screen starts within
        // 20 seconds is checked and launched.
        if (intent != null) {
            Activity first = AppHost.launch(intent);
            if (first.getClass() == screen) {
                return first;
            }
        }
        Intent started = AppHost.nextStarted(20000);
        assertNotNull("no screen started, expected " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return AppHost.launch(started);
    }

    /** Types a PIN on the PIN screen and waits until the screen has answered. */
    static void enterPin(SetPwdActivity pin, String digits) {
        type(pin, PIN_FIELD, digits);
        // The PIN screen answers in one of two ways: it finishes, or it clears the field. Waiting
        // for either keeps the next typed PIN from landing before the answer.
        assertTrue(AppHost.waitFor(() -> pin.isFinishing()
                || ((EditText) pin.findViewById(PIN_FIELD)).getText().length() == 0, 10000));
    }

    /**
     * Picks in the row of the backup check its asked word, or else a word not asked for. The check counts a word once
     * (by its text), so the wrong pick is a word that the random mnemonic holds once, or a later row's asked word
     * could be the same word and not take its pick.
     */
    static void pick(RecyclerView rows, int row, String[] words, boolean right) {
        // The list is laid out before every read; otherwise its view holders may not exist and
        // findViewHolderForAdapterPosition returns null.
        layout(rows);
        // Each row holds three items at positions 3r to 3r+2, and the first item's label carries
        // the asked word's 1-based number. For row 1 labelled "#5", the digits give 5 and the
        // asked word is words[4].
        String seq = text(rows.findViewHolderForAdapterPosition(3 * row).itemView, R.id.item_backup_mnc2_seq);
        String asked = words[Integer.parseInt(seq.replaceAll("\\D", "")) - 1];
        for (int n = 3 * row; n < 3 * row + 3; n++) {
            View item = rows.findViewHolderForAdapterPosition(n).itemView;
            String word = text(item, R.id.item_flex_layout_tv);
            // A wrong pick is a word other than the asked one that also appears only once in the
            // mnemonic. Otherwise a later row asking for the same word could not take its own
            // pick.
            if (right ? word.equals(asked) : !word.equals(asked) && Collections.frequency(Arrays.asList(words), word) == 1) {
                item.findViewById(R.id.item_flex_layout).performClick();
                // The click is run and the list laid out again so the rebound item shows the
                // picked colour, which is what the assertion reads.
                idle(0);
                layout(rows);
                TextView shown = rows.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.item_flex_layout_tv);
                assertEquals("picked word shown as picked", rows.getContext().getColor(R.color.ttc_black_light),
                        shown.getCurrentTextColor());
                return;
            }
        }
        // Reached when no item in the row meets the condition.
        throw new AssertionError("no word to pick in row " + row);
    }

    static void layout(View view) {
        // An exact 1080 by 4000 size is large enough to bind every item of the backup list.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The view of the popup the activity shows last. */
    static View popup(Activity activity) {
        // The shadow window manager's last added view is the popup shown most recently.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        return views.get(views.size() - 1);
    }

    static void clickText(View root, String text) {
        View found = AppHost.find(root, text);
        assertNotNull("no " + text, found);
        // Climbs from the matched text to its first clickable ancestor, because the label itself
        // may not take clicks; it stops at the root if none is clickable.
        while (!found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A hidden view fails with its resource name instead of being clicked unseen.
        assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", view.isShown());
        view.performClick();
        idle(0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Runs the work the text change posts, so the screen has answered before the caller
        // continues.
        idle(0);
    }

    static void idle(long millis) {
        // Advances the main looper's clock and runs the tasks that come due; with 0 it runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
