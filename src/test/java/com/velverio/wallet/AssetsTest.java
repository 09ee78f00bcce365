/*
 * Drives the wallet app under Robolectric from its launcher screen, against the local chain node
 * and backend started by AppHost, with a wallet restored from a fixed word list, and checks what
 * the screens show. Each test reaches the assets tab through startApp and then moves on by tapping
 * shown text and launching the intent the app started. The launch step is needed because
 * AppHost.nextStarted only records intents and never runs them. Chain state comes from real
 * transactions sent with web3j (sendClay, Transfer), and backend history comes from the app's own
 * request helper in record. The asserted strings are formatted amounts, so they follow the stub
 * balances and prices.
 */
package com.velverio.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.env.EnvSettings;
import app.proto.BillItem;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.velverio.wallet.cache.TdexOrderDao;
import com.velverio.wallet.model.TdexOrder;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.http.HttpService;
import org.web3j.tx.RawTransactionManager;
import org.web3j.tx.Transfer;
import org.web3j.utils.Convert;

/**
 * The assets tab (J13, J53), a token's history (J14), a record's detail (J15), receiving (J17) and
 * the currency unit (J29), run from the app's start with the chain's test wallet imported.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    static final String[] WORDS = "test test test test test test test test test test test junk".split(" ");
    /**
     * Addresses are in the app's "t0"-prefixed form; sendClay drops the first two characters to
     * build the web3j Address.
     */
    static final String WALLET = "t0f39fd6e51aad88f6f4ce6ab8827279cfffb92266";
    static final String OTHER = "t070997970c51812dc3a010c7d01b50e0d17dc79c8";
    static final String OTHER_KEY = "0x59c6995e998f97a5a0044966f0945389dc9e86dae88c7a8412f4603b6b78690d";
    static final String CLAY = "0x1000000000000000000000000000000000000001";
    /**
     * Token amounts on the chain and in TdexOrder are integers scaled by 10^18, so 5 CLAY is 5 x
     * E18.
     */
    static final BigInteger E18 = BigInteger.TEN.pow(18);
    Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.startStandIns();
        // what the import path does once the PIN is set (SetPwdAgainActivity, source 1)
        WalletUtils.resetAppData(app);
        WalletPrefs.saveMnemonics(WORDS);
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromMnemonic("123456", WORDS));
        WalletPrefs.setHaveWallet(true);
        // Currency type 2 gives the "$" totals the tests expect;
        // currencyUnitChangesTheAssetsFiatTotal moves it to 3.
        EnvSettings.setCurrencyType(2);
    }

    @After
    public void tearDown() {
        // Also ends every activity the test launched, so their refresh timers stop before the next
        // test starts the servers again.
        AppHost.stopStandIns();
    }

    @Test
    public void assetsTabShowsChainBalancesTotalsFrozenOrdersAndNetworkHint() throws Exception {
        Activity main = startApp();
        // 10,600 is the priced total before any orders: 10,000 TTC + 1,000 CLAY x 0.5 + 1,000 ACN
        // x 0.1. In dollars that is 10,600 x 0.05 = 530.
        assertTrue(SendTest.await(() -> AppHost.visibleTexts(main).containsAll(Arrays.asList("10,600", "≈ $530", WALLET, "10,000")), 10000));
        // the server's key of the config reply leaves the mnemonics readable
        assertArrayEquals(WORDS, WalletPrefs.getMnemonics());

        // Sell order: 100 CLAY in total with 40 done, leaving 60 CLAY. The price "0" is not used
        // for a sell.
        TdexOrder sell = order(2, "CLAY", "0", "100000000000000000000", "40000000000000000000");
        // Buy order: 3 ACN at price 2, none done, so 2 x 3 = 6 TTC stay reserved.
        TdexOrder buy = order(1, "ACN", "2", "3000000000000000000", "0");
        TdexOrderDao.save(sell);
        TdexOrderDao.save(buy);
        // setRefreshing(true) only shows the spinner and does not call the listener, so the test
        // invokes the listener itself to run a real refresh.
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        listener(refresh).onRefresh();
        // 60 CLAY left in the sell order, 2 x 3 TTC in the buy order: 10,006 TTC + 1,060 x 0.5 + 1,000 ACN x 0.1
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).containsAll(
                Arrays.asList("10,636", "10,006", "1,060")) && !refresh.isRefreshing(), 10000));

        // The no-network hint stays hidden while the shadow ConnectivityManager reports a network.
        View hint = main.findViewById(R.id.network_hint_layout);
        assertEquals(View.GONE, hint.getVisibility());
        // Clearing the active network and then broadcasting CONNECTIVITY_ACTION is what makes the
        // tab re-check connectivity.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.waitFor(() -> hint.getVisibility() == View.VISIBLE, 2000);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Registers an activity for the wireless-settings action so that the intent started by
        // tv_setting has somewhere to resolve.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "WirelessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIRELESS_SETTINGS), settings);
        main.findViewById(R.id.tv_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppHost.nextStarted(1000).getAction());
    }

    @Test
    public void timerRefreshesBalancesWithoutTheUser() throws Exception {
        Activity main = startApp();
        // 5 more CLAY raises the total by 5 x 0.5 = 2.5, from 10,600 to 10,602.5; no refresh is
        // triggered by the test.
        sendClay(5);
        // the first timed refresh comes 10 s after the tab is made
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).containsAll(
                Arrays.asList("10,602.5", "1,005")), 20000));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void tokenHistoryPagesAndFiltersInAndOut() throws Exception {
        // Sends 5 CLAY first, then records 20 one-CLAY sends dated 2 to 21 seconds ago, so the
        // deposit is the newest of 21 records.
        history(20);
        // A plain TTC transfer of 2.25 from the other account becomes the only TTC record; it does
        // not change the CLAY count of 1,005.
        Transfer.sendFunds(web3j(), Credentials.create(OTHER_KEY), WalletUtils.normalizeToHex(WALLET), new BigDecimal("2.25"), Convert.Unit.ETHER).send();
        // startApp waits for "1,005" so the deposit is on the chain before the history is opened.
        Activity main = startApp("1,005");
        Activity detail = openToken(main, "CLAY");
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("CLAY", "1,005")));
        RecyclerView list = detail.findViewById(R.id.token_detail_rv);
        // The first page holds 20 of the 21 records; the oldest send arrives only once the list is
        // scrolled.
        assertEquals(20, list.getAdapter().getItemCount());
        // the other account's transfer on the chain, and the wallet's sends
        assertTrue(AppHost.visibleTexts(detail).containsAll(Arrays.asList("[Deposit]", "+5CLAY", OTHER, "Succeeded", "[Send]", "-1CLAY")));

        list.smoothScrollToPosition(19);
        assertTrue(AppHost.waitFor(() -> {
            // smoothScrollToPosition animates on the main looper, so each poll advances the clock
            // by 50 ms to let the scroll reach the end and ask for the next page.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return list.getAdapter().getItemCount() == 21;
        }, 10000));

        pick(detail, "Deposits");
        // Only the incoming 5 CLAY is a deposit.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertTrue(AppHost.visibleTexts(detail).contains("+5CLAY"));
        pick(detail, "Withdrawals");
        // All 20 recorded sends are withdrawals, and the deposit disappears from the list.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        assertTrue(!AppHost.visibleTexts(detail).contains("+5CLAY"));

        // TTC sent to the wallet on the chain
        Activity ttc = openToken(main, "TTC");
        // Counts the TTC transfer made at the start of the test.
        assertEquals(1, ((RecyclerView) ttc.findViewById(R.id.token_detail_rv)).getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(ttc).containsAll(Arrays.asList("[Deposit]", "+2.25TTC", OTHER)));
    }

    @Test
    public void billDetailShowsTheRecordAndCopiesFromAndHash() throws Exception {
        // The transaction hash returned by the chain is the one the record's detail must show.
        String hash = sendClay(5);
        Activity detail = openToken(startApp("1,005"), "CLAY");
        tap(detail.findViewById(R.id.token_detail_rv), "+5CLAY");
        // The tap only records the detail intent; launching it is what creates the detail screen.
        Activity bill = AppHost.launch(AppHost.nextStarted(2000));
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(bill).contains(hash), 5000));
        assertTrue(AppHost.visibleTexts(bill).containsAll(Arrays.asList("Deposit", "+5CLAY", "Succeeded", OTHER)));
        // For a deposit the detail shows the sender, so the wallet's own address must not appear.
        assertTrue(!AppHost.visibleTexts(bill).contains(WALLET));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the shown sender or hash copies exactly that text to the clipboard.
        tap(bill.findViewById(R.id.bill_detail_from), OTHER);
        assertEquals(OTHER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(bill.findViewById(R.id.bill_detail_transaction_hash), hash);
        assertEquals(hash, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void receiveShowsTheAddressAsQrCodeCopiesAndShares() throws Exception {
        Activity main = startApp();
        // The assets tab shows the wallet address, and tapping it opens the receive screen.
        tap(main.findViewById(R.id.asset_coin_token_rv), WALLET);
        Activity receive = AppHost.launch(AppHost.nextStarted(2000));
        ImageView qr = receive.findViewById(R.id.iv_qr_code);
        // The QR bitmap appears after later work on the looper, so the test waits until the
        // ImageView holds a BitmapDrawable.
        assertTrue(AppHost.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable, 5000));
        assertEquals(WALLET, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        receive.findViewById(R.id.state_layout).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(WALLET, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The share button starts a chooser-style intent; the ACTION_SEND intent travels inside it
        // under EXTRA_INTENT.
        receive.findViewById(R.id.titleView).findViewById(R.id.iv_button3).performClick();
        Intent share = AppHost.nextStarted(1000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(WALLET, share.getStringExtra(Intent.EXTRA_TEXT));

        // from a token's detail the code names the token
        Activity detail = openToken(main, "CLAY");
        detail.findViewById(R.id.token_detail_receipt).performClick();
        Activity tokenReceive = AppHost.launch(AppHost.nextStarted(2000));
        ImageView tokenQr = tokenReceive.findViewById(R.id.iv_qr_code);
        assertTrue(AppHost.waitFor(() -> tokenQr.getDrawable() instanceof BitmapDrawable, 5000));
        assertEquals("token://CLAY/" + WALLET, decode(((BitmapDrawable) tokenQr.getDrawable()).getBitmap()));
    }

    @Test
    public void currencyUnitChangesTheAssetsFiatTotal() throws Exception {
        Activity main = startApp();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Page 3 of the main pager holds the settings entry.
        pager.setCurrentItem(3);
        main.findViewById(R.id.item_setting_center).performClick();
        Activity setting = AppHost.launch(AppHost.nextStarted(2000));
        setting.findViewById(R.id.item_modify_currency_unit).performClick();
        Activity unit = AppHost.launch(AppHost.nextStarted(2000));
        unit.findViewById(R.id.check_item_view_krw).performClick();
        // Picking a unit closes the unit screen and stores type 3 at once.
        assertTrue(unit.isFinishing());
        assertEquals(3, EnvSettings.getCurrencyType());
        // Coming back to page 0 must redraw the total in the new unit without any refresh call:
        // 530 x 1,300 = 689,000.
        pager.setCurrentItem(0);
        // 10,600 TTC x 0.05 USD x 1,300 KRW
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("≈ ₩689,000"), 5000));
    }

    /** From the launcher to the assets tab with its balances loaded. */
    Activity startApp(String... shown) {
        // The launcher activity only starts the next screen, and the intent it records is then
        // launched as the main screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppHost.launch(launcher);
        Activity main = AppHost.launch(AppHost.nextStarted(5000));
        // With no arguments the method waits for "10,000", the TTC balance, as the sign that the
        // chain balances have loaded.
        List<String> wanted = shown.length > 0 ? Arrays.asList(shown) : Collections.singletonList("10,000");
        assertTrue(AppHost.waitFor(() -> AppHost.visibleTexts(main).containsAll(wanted), 10000));
        return main;
    }

    /** Taps the token's row of the assets tab and opens the token's detail with its records. */
    Activity openToken(Activity main, String symbol) {
        tap(main.findViewById(R.id.asset_coin_token_rv), symbol);
        Activity detail = AppHost.launch(AppHost.nextStarted(2000));
        View refresh = detail.findViewById(R.id.token_detail_srl);
        // Waits for the detail's first load, but does not fail if the spinner is still on after 5
        // s.
        AppHost.waitFor(() -> !((SwipeRefreshLayout) refresh).isRefreshing(), 5000);
        return detail;
    }

    /** Opens the record type menu of the token detail and picks an entry. */
    static void pick(Activity detail, String entry) throws Exception {
        detail.findViewById(R.id.token_detail_transfer_record_iv).performClick();
        // waitFor with a condition that is never true runs the main looper for about 300 ms, so
        // the popup can open.
        AppHost.waitFor(() -> false, 300);
        // The record-type menu is its own window and is not under the activity's decor view, so
        // the newest window is fetched through the WindowManagerGlobal singleton by reflection.
        Method views = Class.forName("android.view.WindowManagerGlobal").getMethod("getWindowViews");
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        List<?> windows = (List<?>) views.invoke(global);
        tap((View) windows.get(windows.size() - 1), entry);
        AppHost.waitFor(() -> false, 300);
    }

    /** Clicks the view that handles taps on the text shown under root. */
    static void tap(View root, String text) {
        View view = AppHost.find(root, text);
        assertTrue("no " + text, view != null);
        // The shown text is often a child of the clickable row, so the search climbs parents until
        // it finds a view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static SwipeRefreshLayout.OnRefreshListener listener(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(layout);
    }

    static TdexOrder order(int type, String symbol, String price, String total, String done) {
        TdexOrder order = new TdexOrder();
        order.type = type;
        order.symbol = symbol;
        order.price = price;
        order.totalAmount = total;
        order.doneAmount = done;
        // The hash only has to differ between the two orders, which are types 1 and 2.
        order.txHash = "0x" + type;
        return order;
    }

    static String decode(Bitmap bitmap) throws Exception {
        // Copies the ARGB pixels into an array for ZXing, which binarizes them and returns the
        // decoded text of the code it finds.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The other test account sends the wallet some CLAY on the chain. */
    static String sendClay(int amount) throws Exception {
        // Encodes an ERC-20 style transfer(address, uint256) call; WALLET.substring(2) removes the
        // "t0" prefix to leave the hex address.
        String data = FunctionEncoder.encode(new Function("transfer", Arrays.asList(
                new Address(WALLET.substring(2)), new Uint256(E18.multiply(BigInteger.valueOf(amount)))), Collections.emptyList()));
        // Chain id 1337, a gas price of 10^9 wei and a gas limit of 100,000 are sent to the CLAY
        // contract with no value attached; only the hash is returned.
        return new RawTransactionManager(web3j(), Credentials.create(OTHER_KEY), 1337).sendTransaction(
                BigInteger.valueOf(1_000_000_000L), BigInteger.valueOf(100_000), CLAY, data, BigInteger.ZERO).getTransactionHash();
    }

    static Web3j web3j() {
        return Web3j.build(new HttpService("http://127.0.0.1:" + AppHost.chain.getPort() + "/"));
    }

    /**
     * The other account's 5 CLAY to the wallet on the chain, then the wallet's sends of 1 CLAY,
     * each a second older, as records of the backend.
     */
    void history(int sends) throws Exception {
        sendClay(5);
        // Dates start one second in the past, so every recorded send is older than the deposit
        // just made on the chain.
        long start = System.currentTimeMillis() - 1000;
        for (int i = 1; i <= sends; i++) {
            record(start - i * 1000);
        }
    }

    /** A send of 1 CLAY to the other account, recorded as the send screen submits it (23005). */
    void record(long time) {
        BillItem bill = new BillItem();
        bill.type = 1;
        bill.fromAddress = WALLET;
        bill.toAddress = OTHER;
        bill.tokenId = 1;
        bill.symbol = "CLAY";
        bill.tokenAmount = "1000000000000000000";
        bill.time = time;
        bill.gasPrice = "1000000000";
        int[] answer = new int[1];
        // The callback stores msg.what and returns true for any positive value, which marks the
        // message as handled.
        WalletRequests.sendTransaction(app, bill, new Handler(Looper.getMainLooper(), msg -> (answer[0] = msg.what) > 0));
        // The request counts as accepted only when the handler receives what == 1009; any other
        // code fails the test after 5 s.
        assertTrue(AppHost.waitFor(() -> answer[0] == 1009, 5000));
    }
}
