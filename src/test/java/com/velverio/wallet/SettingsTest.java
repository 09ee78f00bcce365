/*
 * Robolectric tests that drive the app's "my" tab and the screens opened from it, against the
 * backend and chain node that AppHost starts. Before each test, start() starts those servers,
 * wipes app data and saves a wallet imported from a fixed key with PIN 123456. The app is not
 * launched yet, so a test can change backend state first and the app reads it at launch. Screens
 * are reached by tapping a view and launching the next intent the app starts. later() moves the
 * main looper's clock so delayed restarts run. sendTtc submits a transfer through ContractCalls
 * without the UI and returns the handler's message code.
 */
package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.env.EnvSettings;
import app.proto.Timestamp;
import chain.ChainNode;

import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.fragment.MyFragment;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.TitleView;

import java.math.BigInteger;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.http.HttpService;

/** The "my" tab and the settings: J28, J30–J33, J49–J52. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The sender's address: the account the backend keys KYC and deposit state by, and whose nonce
     * the network test reads after sendTtc.
     */
    static final String ADDRESS = "0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266";
    /**
     * The recipient of sendTtc, and the backend account that the AssetsTest.OTHER_KEY wallet is
     * matched to in newWalletGetsItsOwnDepositAddress.
     */
    static final String TEST2 = "0x70997970c51812dc3a010c7d01b50e0d17dc79c8";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        AppHost.startStandIns();
        // The calls the private-key import makes, with the chain's funded test key.
        WalletUtils.resetAppData(app);
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromPrivateKey("123456",
                "0xa96c63994b28db34f2a83f2685318bef97bf9bc0a8089260553b72727189361a"));
        WalletPrefs.setHaveWallet(true);
    }

    @After
    public void stop() {
        AppHost.stopStandIns();
    }

    /** From the launcher through the splash to the main screen, whose "my" tab the caller reads. */
    private Activity startApp() {
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent main = AppHost.nextStarted(5000);
        // A launch that routes anywhere but MainActivity fails here, before any tab lookup.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return AppHost.launch(main);
    }

    private static View myTab(Activity main) {
        // Searches the fragments currently attached to the main activity's support fragment
        // manager. It only works once the activity is a FragmentActivity whose MyFragment has a
        // view.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no my tab");
    }

    /** Taps the view and opens the screen the app starts from it. */
    private static Activity open(View view) {
        view.performClick();
        return AppHost.launch(AppHost.nextStarted(3000));
    }

    /** Taps the view and returns the intent the app starts from it. */
    private static Intent tap(View view) {
        view.performClick();
        // The intent is returned without launching it. The KYC test relies on this giving null
        // when nothing starts within the 3000 ms.
        return AppHost.nextStarted(3000);
    }

    /** Lets the app's delayed messages due within that time run. */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String api() {
        // The loopback URL of the backend's port, with a trailing slash; the link assertions
        // append the path the app is expected to build.
        return "http://127.0.0.1:" + AppHost.backend.getPort() + "/";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void languageIsStoredReportedAndRestartsTheApp() {
        Activity main = startApp();
        Activity settings = open(myTab(main).findViewById(R.id.item_setting_center));
        Activity language = open(settings.findViewById(R.id.item_switch_language));

        // The stored language (English) is reported again but changes nothing.
        language.findViewById(R.id.check_item_view_english).performClick();
        // Language id 1 is English. After 1.5 s of delayed work there is still no started
        // activity, so re-picking the stored language does not restart.
        assertTrue(AppHost.waitFor(() -> AppHost.backend.state().language == 1, 5000));
        later(1500);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Each pick restarts the main screen, whose "my" tab then shows the identity row in that language.
        int[] rows = {R.id.check_item_view_korean, R.id.check_item_view_chinese,
                R.id.check_item_view_vietnamese, R.id.check_item_view_english};
        // The backend language ids in row order (Korean 2, Chinese 0, Vietnamese 3, English 1).
        // The last pick is English, so the app ends on the language it started with.
        int[] ids = {2, 0, 3, 1};
        String[] codes = {"ko", "zh", "vi", "en"};
        String[] verify = {"본인 인증", "身份认证", "Xác minh danh tính", "Verify identity"};
        for (int i = 0; i < rows.length; i++) {
            // Copied into locals so the lambdas below can capture per-iteration values.
            int id = ids[i];
            String text = verify[i];
            language.findViewById(rows[i]).performClick();
            assertTrue(AppHost.waitFor(() -> AppHost.backend.state().language == id, 5000));
            assertEquals(id, EnvSettings.getLanguageId());
            assertEquals(codes[i], app.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // 600 ms is enough here for the delayed restart of MainActivity to be started.
            later(600);
            Intent restart = AppHost.nextStarted(1000);
            assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            // All three old screens finish, so the loop relaunches main and reopens settings and
            // language from the restart intent.
            assertTrue(language.isFinishing() && settings.isFinishing() && main.isFinishing());

            Activity again = AppHost.launch(restart);
            assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(again).contains(text), 5000));
            main = again;
            settings = open(myTab(main).findViewById(R.id.item_setting_center));
            language = open(settings.findViewById(R.id.item_switch_language));
        }
    }

    @Test
    public void shareAndFeedback() {
        Activity settings = open(myTab(startApp()).findViewById(R.id.item_setting_center));
        Intent chooser = tap(settings.findViewById(R.id.item_share_ttc));
        // The settings row starts a chooser; the actual ACTION_SEND intent is its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.ttc_share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent feedback = tap(settings.findViewById(R.id.item_setting_feedback));
        // Feedback opens a screen that takes its page URL from the "web_url" extra rather than the
        // intent data.
        assertEquals(api() + "feedback", feedback.getStringExtra("web_url"));
    }

    @Test
    public void networkSwitchSelectsTheNodeAndRestarts() throws Exception {
        // The testnet node: a second chain, where the settings point rpc_url_testnet.
        ChainNode testnet = ChainNode.start("http://127.0.0.1:0/", "stubs/chain-data.json");
        // Port 0 is given at start, so the bound port is read back for the URL. The preference is
        // committed synchronously before launch so the app reads it.
        String testnetUrl = "http://127.0.0.1:" + testnet.getPort() + "/";
        app.getSharedPreferences("env_settings", Context.MODE_PRIVATE).edit().putString("rpc_url_testnet", testnetUrl).commit();
        Activity main = startApp();
        String mainnet = ApiUrls.getRpcUrl();
        // The mainnet send gives 10003, the same code the testnet send must give after the switch.
        assertEquals(10003, sendTtc());
        myTab(main).findViewById(R.id.radio_btn_testnet).performClick();
        assertEquals(testnetUrl, ApiUrls.getRpcUrl());
        // The network switch restarts after a longer delay than the language switch, hence 1100
        // ms.
        later(1100);
        Intent restart = AppHost.nextStarted(1000);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // A send there counts from that chain's start, and reaches it.
        assertEquals(10003, sendTtc());
        assertEquals(BigInteger.ONE, Web3j.build(new HttpService(testnetUrl))
                .ethGetTransactionCount(ADDRESS, DefaultBlockParameterName.LATEST).send().getTransactionCount());
        // With the testnet node stopped, the chain-id call below can only succeed if the shared
        // client was moved back to the mainnet node.
        testnet.stop();

        Activity again = AppHost.launch(restart);
        myTab(again).findViewById(R.id.radio_btn_mainnet).performClick();
        assertEquals(mainnet, ApiUrls.getRpcUrl());
        // The shared chain client talks to the node selected.
        assertEquals(1337L, ContractCalls.web3j.ethChainId().send().getChainId().longValue());
    }

    @Test
    public void kycRowFollowsTheStateOfEveryUserInfoReply() throws Exception {
        // Set before launch, so the first user-info reply carries KYC state 4, which the row must
        // show as the failed text.
        AppHost.backend.state().account(ADDRESS).kyc = 4;
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Built through an ActivityController rather than AppHost.launch so the test can pause and
        // resume it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                AppHost.nextStarted(5000)).setup();
        View kyc = myTab(main.get()).findViewById(R.id.item_kyc_verify);
        TextView state = kyc.findViewById(R.id.item_setting_info);
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.failed).equals(state.getText().toString()), 5000));
        Intent verify = tap(kyc.findViewById(R.id.item_setting_main));
        assertEquals(Intent.ACTION_VIEW, verify.getAction());
        // The wallet address goes into the URL in t0 form: the "0x" prefix is swapped for "t0".
        assertEquals(api() + "func?id=11&ttcWallet=t0" + ADDRESS.substring(2), verify.getDataString());

        // Verified on that page; back on the tab, the 23037 reply (1074) redraws the row.
        AppHost.submitForm(verify.getDataString());
        // The pause and resume make the tab request user info again; the redraw is awaited rather
        // than read at once.
        main.pause().resume();
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.identify_verified).equals(state.getText().toString()), 5000));
        // Once verified, the row starts nothing, so nextStarted gives null.
        assertNull(tap(kyc.findViewById(R.id.item_setting_main)));
    }

    @Test
    public void rechargeAddressQrCopyAndConfirm() {
        Activity recharge = open(myTab(startApp()).findViewById(R.id.item_my_recharge));
        String deposit = AppHost.backend.state().account(ADDRESS).deposit.address;
        // The address text and the QR image are awaited together, since both fill in when the
        // deposit reply arrives.
        assertTrue(AppHost.waitFor(() -> deposit.equals(text(recharge, R.id.recharge_qrcode_eth_address))
                && ((ImageView) recharge.findViewById(R.id.recharge_qrcode_iv)).getDrawable() != null, 5000));

        recharge.findViewById(R.id.recharge_state_layout).performClick();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_qrcode_layout).getVisibility());
        recharge.findViewById(R.id.recharge_qrcode_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button writes the deposit address to the system clipboard and relabels itself
        // with the copied text.
        assertEquals(deposit, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied), text(recharge, R.id.recharge_qrcode_copy));

        // Nothing has arrived yet: 23020 answers 1.
        recharge.findViewById(R.id.recharge_state_layout).performClick();
        // The state row's own label changes to the no-token message.
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.recharge_err_no_token)
                .equals(text(recharge, R.id.recharge_state_layout)), 5000));
        later(1100);

        // Flipping the backend flag makes the next status query report arrival, which shows a
        // success dialog.
        AppHost.backend.state().account(ADDRESS).arrived = true;
        recharge.findViewById(R.id.recharge_state_layout).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHost.visibleTexts(recharge).contains(app.getString(R.string.recharge_suc)), 5000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A wallet the backend has not seen is given its own deposit address, not another wallet's. */
    @Test
    public void newWalletGetsItsOwnDepositAddress() throws Exception {
        // Replaces the wallet start() saved, before launch, so the backend sees an address it has
        // no deposit for.
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromPrivateKey("123456", AssetsTest.OTHER_KEY));
        Activity recharge = open(myTab(startApp()).findViewById(R.id.item_my_recharge));
        // Awaits any well-formed address first, then checks it is TEST2's own and not ADDRESS's.
        assertTrue(AppHost.waitFor(() -> text(recharge, R.id.recharge_qrcode_eth_address).matches("0x[0-9a-f]{40}"), 5000));
        assertEquals(AppHost.backend.state().account(TEST2).deposit.address, text(recharge, R.id.recharge_qrcode_eth_address));
        assertNotEquals(AppHost.backend.state().account(ADDRESS).deposit.address, text(recharge, R.id.recharge_qrcode_eth_address));
    }

    @Test
    public void communityLinks() {
        Activity community = open(myTab(startApp()).findViewById(R.id.item_community));
        Activity detail = open(community.findViewById(R.id.item_tigris_community));
        // The entry names arrive from the backend, so the first is awaited; once it shows, the
        // second is read at once.
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(detail).contains("Tigris on Kakao"), 5000));
        assertTrue(AppHost.visibleTexts(detail).contains("Tigris on Telegram"));

        Intent link = tap(((ViewGroup) detail.findViewById(R.id.kakao_container)).getChildAt(0));
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(api() + "doc?id=33", link.getDataString());
    }

    @Test
    public void aboutShowsTheCustomerServiceSavedAtStart() {
        Activity about = open(myTab(startApp()).findViewById(R.id.item_about_ttcwallet));
        // Read without waiting, because the customer-service entry is saved during startup.
        assertTrue(AppHost.visibleTexts(about).contains("Customer service"));
        Intent cs = tap(about.findViewById(R.id.item_cs));
        assertEquals(Intent.ACTION_VIEW, cs.getAction());
        assertEquals(api() + "doc?id=30", cs.getDataString());

        // The sixth tap on the version shows the build information.
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.tv_version).performClick();
            // Lets each tap's posted work run before the next tap. Five taps leave the build line
            // hidden.
            later(10);
        }
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_build_time).getVisibility());
        assertTrue(text(about, R.id.tv_build_time).startsWith("Version Code: 34"));
    }

    @Test
    public void updateDialogWhenTheSettingsNameANewerVersion() {
        Timestamp version = AppHost.backend.state().appVersion;
        // The dialog title must show a, and the download intent must carry c. b is set to 35,
        // above the 34 the about screen reports as its version code.
        version.a = "v1.9";
        version.b = 35;
        version.e = 0;
        version.type = 0;
        Activity main = startApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("v1.9", ((TextView) dialog.findViewById(R.id.confirm_cancel_title)).getText().toString());

        Intent download = tap(dialog.findViewById(R.id.confirm_cancel_confirm));
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(version.c, download.getDataString());
        // Tapping confirm both starts the download intent and dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void internalModeForcesGasPriceTenOnSends() throws Exception {
        TextView title = ((TitleView) myTab(startApp()).findViewById(R.id.title_view)).getTitleText();
        // Ten title taps toggle the mode on; the toast text confirms which way it went.
        for (int i = 0; i < 10; i++) {
            title.performClick();
        }
        assertEquals("Yes, it's me", ShadowToast.getTextOfLatestToast());
        assertEquals(BigInteger.TEN, sendAndReadGasPrice());

        for (int i = 0; i < 10; i++) {
            title.performClick();
        }
        assertEquals("Never say die", ShadowToast.getTextOfLatestToast());
        // Back out of the mode, the chain receives the 1 gwei that sendTtc asks for.
        assertEquals(BigInteger.valueOf(1_000_000_000L), sendAndReadGasPrice());
    }

    /** A TTC send as the send screen makes it (1 gwei asked); the gas price the chain got. */
    private BigInteger sendAndReadGasPrice() throws Exception {
        assertEquals(10003, sendTtc());
        Web3j node = AssetsTest.web3j();
        // Reads full transaction objects from the latest block and takes the first. This assumes
        // the send just made is alone in that block.
        EthBlock.TransactionObject tx = (EthBlock.TransactionObject) node.ethGetBlockByNumber(
                DefaultBlockParameterName.LATEST, true).send().getBlock().getTransactions().get(0);
        return tx.getGasPrice();
    }

    /** A TTC send of 1 wei to TEST2 with PIN 123456, as the send screen makes it; its result message. */
    static Object sendTtc() {
        // A one-element array lets the handler lambda store the result. Returning Object keeps
        // msg.what boxed, so callers' assertEquals compares Integers.
        Object[] result = new Object[1];
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            result[0] = msg.what;
            return true;
        });
        // The arguments are: the saved keystore, the PIN, the recipient, 1 wei, a gas price of 1
        // gwei, 21000 gas, and an empty remark. The outcome comes back as a message to the
        // handler.
        ContractCalls.submitTokenTask(WalletPrefs.getKeystore(), "123456", TEST2, BigInteger.ONE,
                BigInteger.valueOf(1_000_000_000L), BigInteger.valueOf(21000), "", handler);
        // The result is null until the handler runs; the wait gives up after 10 s, and the
        // assertion fails.
        assertTrue(AppHost.waitFor(() -> result[0] != null, 10000));
        return result[0];
    }
}
