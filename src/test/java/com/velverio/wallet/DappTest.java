/*
 * Tests the wallet's dapp screens under Robolectric against the backend and chain started by
 * AppHost, with a wallet imported from a private key. Each test reaches its screen through
 * openTab, which clears the intents the main screen starts by itself so that later nextStarted
 * calls return what a tap started. Other apps are simulated by installing packages in the shadow
 * package manager and by feeding results back with receiveResult. Identity state is changed either
 * by writing the backend's account kyc value or by posting the verify form with
 * AppHost.submitForm. Lists are forced through a full measure and layout before their rows are
 * searched by text.
 */
package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.BindActivity;
import com.velverio.wallet.activity.TGEDesActivity;
import com.velverio.wallet.activity.TigrisGuideActivity;
import com.velverio.wallet.activity.TradeTokenActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.Android2Js;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/**
 * The dapp jobs: the dapp tab (J22), my bound dapps (J23), another app binding the wallet (J24)
 * and web pages with their JavaScript bridge (J25), against the backend and chain stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DappTest {
    /**
     * The wallet is imported from this private key, not from a word list as in AssetsTest.
     */
    static final String KEY = "0xac0974bec39a17e36ba4a6b4d238ff944bacb478cbed5efcae784d7bf4f2ff80";
    Application app;
    String api;
    Activity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.startStandIns();
        WalletUtils.resetAppData(app);
        WalletPrefs.saveWallet(WalletPrefs.createWalletFromPrivateKey("123456", KEY));
        WalletPrefs.setHaveWallet(true);
        // The base URL that every expected page address is built from, ending in a slash.
        api = "http://127.0.0.1:" + AppHost.backend.getPort() + "/";
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    /** J22: each kind of entry opens what the code says. */
    @Test
    public void dappTabOpensWhatEachEntrySays() {
        // Tab 2 is the dapp tab; its main list must reach six rows before anything is tapped.
        RecyclerView dapps = openTab(2, R.id.dapp_main_rv, 6);
        // Without a layout pass the RecyclerView has no child views, so neither visibleTexts nor
        // row would find the entries.
        layOut(dapps);
        assertTrue(AppHost.visibleTexts(main).containsAll(List.of("Acorn Alliance", "Get 10 ACN by binding",
                "Finance", "Exchange", "Games", "Tools")));
        RecyclerView promotions = main.findViewById(R.id.dapp_promotion_rv);
        layOut(promotions);
        // Promotion 0 opens the native token-sale screen with symbol CLAY; promotion 1 opens a web
        // page.
        promotions.getChildAt(0).findViewById(R.id.item_dapp_promotion_iv).performClick();
        Intent tge = AppHost.nextStarted(1000);
        assertEquals(TGEDesActivity.class.getName(), tge.getComponent().getClassName());
        assertEquals("CLAY", tge.getStringExtra("symbol"));
        promotions.getChildAt(1).findViewById(R.id.item_dapp_promotion_iv).performClick();
        assertWeb(AppHost.nextStarted(1000), api + "doc?id=21", "tigris");
        // Each list entry opens a different target: two native screens, then two web pages that
        // carry different h5_id values.
        tap(dapps, "Tigris");
        assertEquals(TigrisGuideActivity.class.getName(), AppHost.nextStarted(1000).getComponent().getClassName());
        tap(dapps, "TDEX");
        assertEquals(TradeTokenActivity.class.getName(), AppHost.nextStarted(1000).getComponent().getClassName());
        tap(dapps, "Lucky box");
        assertWeb(AppHost.nextStarted(1000), api + "dapp?id=lucky", "game");
        tap(dapps, "Converter");
        assertWeb(AppHost.nextStarted(1000), api + "dapp?id=tools", "tools");
    }

    /** J32, J22, J35: the identity verified on the page the app opens; then the alliance dapps and the token sale open. */
    @Test
    public void identityVerifiedOnThePageOpensTheDappsAndTheSale() throws Exception {
        RecyclerView dapps = openTab(2, R.id.dapp_main_rv, 6);
        // Not verified yet: the verify-now dialog leads to the identity page in the browser.
        tap(dapps, "Acorn");
        // At this point the account is unverified, so tapping Acorn shows a confirm dialog;
        // confirming it opens the identity page in the browser.
        confirmDialog();
        Intent verify = AppHost.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, verify.getAction());
        assertEquals(api + "func?id=11&ttcWallet=" + WalletPrefs.getTtcAddress(), verify.getDataString());
        // Posting the page's form is what moves the backend account to verified.
        assertTrue(AppHost.submitForm(verify.getDataString()).contains("Verified"));
        // Back in the app, the token sale's description asks for the user's state and offers the purchase.
        RecyclerView promotions = main.findViewById(R.id.dapp_promotion_rv);
        layOut(promotions);
        // The sale screen loads the new state from the backend; its button reads "Buy CLAY" only
        // once the account is verified.
        promotions.getChildAt(0).findViewById(R.id.item_dapp_promotion_iv).performClick();
        Activity des = AppHost.launch(AppHost.nextStarted(1000));
        assertTrue(AppHost.waitFor(() -> "Buy CLAY".equals(((TextView) des.findViewById(R.id.multi_btn)).getText().toString()), 10000));
        tap(dapps, "Acorn");
        // Now verified and with the app not installed, Acorn leads to its store page instead of
        // the dialog.
        assertEquals(api + "store?id=com.acorn.app", AppHost.nextStarted(1000).getDataString());
    }

    /** J22 alliance group once verified: store page, launch, bind and the dapp's answer. */
    @Test
    public void allianceDappsAfterVerification() {
        // kyc = 2 gives the same result as a verified account: the Acorn tap goes straight to the
        // store, with no dialog.
        AppHost.backend.state().account(TgeTest.ME).kyc = 2;
        RecyclerView dapps = openTab(2, R.id.dapp_main_rv, 6);
        tap(dapps, "Acorn");
        Intent store = AppHost.nextStarted(1000);
        assertEquals(api + "store?id=com.acorn.app", store.getDataString());
        // With the package installed and a launcher activity registered, the same tap launches the
        // app instead.
        install("com.acorn.app");
        tap(dapps, "Acorn");
        Intent launched = AppHost.nextStarted(1000);
        assertEquals("com.acorn.app", launched.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, launched.getAction());
        install("com.tata.tataufo");
        tap(dapps, "Tataufo");
        Intent bind = AppHost.nextStarted(1000);
        // The bind intent targets the other app by its package name used as the URI scheme, and
        // carries the wallet address and a reward of 10.
        assertEquals("com.acn.wallet.BINDACTION", bind.getAction());
        assertEquals("com.tata.tataufo://bind", bind.getDataString());
        assertEquals(WalletPrefs.getTtcAddress(), bind.getStringExtra("wallet_address"));
        assertEquals(10, bind.getIntExtra("bind_reward", 0));
        // The result the other app would return after a successful bind; the main screen answers
        // with a congratulation dialog.
        shadowOf(main).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("bind_state", 1)
                .putExtra("bind_reward", 10).putExtra("symbol", "ACN"));
        assertEquals(app.getString(R.string.congrats_get_bind_reward, 10, "ACN"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_content)).getText().toString());
    }

    /** J23: my bound dapps from the "me" tab; unbind by long press, then its store page or bind. */
    @Test
    public void myDappsUnbindAndBind() {
        // A row count of -1 makes openTab skip the list wait; tab 3 holds the my-dapps entry.
        openTab(3, R.id.item_my_dapps, -1).performClick();
        Activity mine = AppHost.launch(AppHost.nextStarted(1000));
        RecyclerView list = mine.findViewById(R.id.rv_my_dap_list);
        // The backend lists one bound dapp for this wallet.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000));
        View acorn = row(list, "Acorn");
        assertEquals(View.VISIBLE, acorn.findViewById(R.id.tv_binded).getVisibility());
        assertTrue(acorn.performLongClick());
        // Robolectric does not open the context menu from the long press, so the unbind item is
        // passed to the activity by hand.
        mine.onContextItemSelected(new RoboMenuItem(R.id.unbind_menu));
        assertEquals("Unbind Acorn?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_content)).getText().toString());
        confirmDialog();
        // After unbinding is confirmed the row switches from the bound mark to a Connect button,
        // once the backend has answered.
        assertTrue(AppHost.waitFor(() -> row(list, "Acorn").findViewById(R.id.rv_bind).getVisibility() == View.VISIBLE, 5000));
        assertEquals("Connect", ((TextView) row(list, "Acorn").findViewById(R.id.tv_bind)).getText().toString());
        // Connect follows the same rule as the dapp tab: store page while the app is missing, bind
        // intent once it is installed.
        row(list, "Acorn").findViewById(R.id.rv_bind).performClick();
        assertEquals(api + "store?id=com.acorn.app", AppHost.nextStarted(1000).getDataString());
        install("com.acorn.app");
        row(list, "Acorn").findViewById(R.id.rv_bind).performClick();
        Intent bind = AppHost.nextStarted(1000);
        assertEquals("com.acorn.app://bind", bind.getDataString());
        // A bind_state of 1 in the result marks the row as bound again without reloading the list.
        shadowOf(mine).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("bind_state", 1).putExtra("app_id", "acorn"));
        assertEquals(View.VISIBLE, row(list, "Acorn").findViewById(R.id.tv_binded).getVisibility());
    }

    /** J24: another app asks to bind; by the KYC state 23037 answers: refused, being verified, bound once verified on the page. */
    @Test
    public void anotherAppBindsTheWallet() throws Exception {
        // With no kyc value set on the backend, the bind request opens the identity page in the
        // browser and the request is cancelled.
        Activity refused = AppHost.launch(bindRequest("tataufo"));
        Intent browser = AppHost.nextStarted(5000);
        assertEquals(api + "func?id=11&ttcWallet=" + WalletPrefs.getTtcAddress(), browser.getDataString());
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        // kyc = 1 means verification is in progress: a web page opens with an empty h5_id and the
        // request ends without a bind.
        AppHost.backend.state().account(TgeTest.ME).kyc = 1;
        Activity verifying = AppHost.launch(bindRequest("tataufo"));
        assertWeb(AppHost.nextStarted(5000), api + "func?id=10", "");
        assertTrue(verifying.isFinishing());

        // Submitting the verify form makes the third request go through to the bind screen.
        AppHost.submitForm(browser.getDataString());
        Activity bind = AppHost.launch(bindRequest("tataufo"));
        View button = bind.findViewById(R.id.btn_bind);
        // The bind button becomes clickable only after the screen has loaded the requesting app's
        // details.
        assertTrue(AppHost.waitFor(button::isClickable, 5000));
        assertTrue(AppHost.visibleTexts(bind).contains("Tataufo"));
        button.performClick();
        assertTrue(AppHost.waitFor(bind::isFinishing, 5000));
        Intent result = shadowOf(bind).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The result tells the calling app it is bound, what reward it gets and which wallet
        // address was bound.
        assertTrue(result.getBooleanExtra("bind_state", false));
        assertEquals(10, result.getIntExtra("bind_reward", 0));
        assertEquals("ACN", result.getStringExtra("bind_reward_symbol"));
        assertEquals(WalletPrefs.getTtcAddress(), result.getStringExtra("wallet_address"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // A successful bind also sends an "acn.bind.receiver" broadcast.
        assertEquals("acn.bind.receiver", sent.get(sent.size() - 1).getAction());

        // An app id the backend does not know still lets the button be pressed, but the result
        // reports failure with an error message.
        Activity unknown = AppHost.launch(bindRequest("nosuchapp"));
        AppHost.waitFor(unknown.findViewById(R.id.btn_bind)::isClickable, 5000);
        unknown.findViewById(R.id.btn_bind).performClick();
        assertTrue(AppHost.waitFor(unknown::isFinishing, 5000));
        assertFalse(shadowOf(unknown).getResultIntent().getBooleanExtra("bind_state", true));
        assertEquals("Binding failed", shadowOf(unknown).getResultIntent().getStringExtra("error_msg"));
        // A failed bind adds no broadcast, so the count must still equal the one taken after the
        // successful bind.
        assertEquals(sent.size(), shadowOf(app).getBroadcastIntents().size());
    }

    /** J25: a game page from the dapp tab, with the address, language and version; the page's bridge calls. */
    @Test
    public void webPageAndItsBridge() throws Exception {
        // The device id the bridge must return once the phone-state permission is granted.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        tap(openTab(2, R.id.dapp_main_rv, 6), "Lucky box");
        Activity web = AppHost.launch(AppHost.nextStarted(1000));
        // The web screen loads its page when its window gains focus, so the test calls
        // onWindowFocusChanged before reading the loaded URL.
        web.onWindowFocusChanged(true);
        WebView view = web.findViewById(R.id.webView);
        String address = WalletPrefs.getTtcAddress();
        // For a dapp page the app adds userId, language and versionCode to the configured URL; the
        // plain page at the end of the test gets none of these.
        String url = api + "dapp?id=lucky&userId=" + address + "&language=en&versionCode=34";
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A game asks for the phone state, which gives the page a device id.
        confirmDialog();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(web).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Request code 1 and a granted result are passed in as Android would after the user allows
        // the permission.
        web.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});

        String page;
        // The page is fetched directly because the shadow WebView runs no JavaScript; its source
        // lists the bridge calls.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page.contains(address));
        Android2Js bridge = (Android2Js) shadowOf(view).getJavascriptInterface("android2Js");
        List<String> called = new ArrayList<>();
        // Collects every name the page calls on the bridge object "a", such as
        // a.getWalletAddress(.
        Matcher call = Pattern.compile("a\\.(\\w+)\\(").matcher(page);
        while (call.find()) {
            called.add(call.group(1));
        }
        for (String name : called) {
            // A method without @JavascriptInterface would be hidden from the page, so each called
            // name must carry the annotation.
            assertTrue(name, bridgeMethod(name).isAnnotationPresent(JavascriptInterface.class));
        }
        assertEquals(address, bridge.getWalletAddress());
        assertEquals("358240051111110", bridge.getDeviceID());
        bridge.copy2clipboard("Lucky box");
        assertEquals("Lucky box", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        // Takes the first order id the page passes to a.pay.
        Matcher order = Pattern.compile("a\\.pay\\('(\\w+)'\\)").matcher(page);
        assertTrue(order.find());
        ShadowWindowManagerImpl windows = Shadow.extract(web.getSystemService(Context.WINDOW_SERVICE));
        // Counts the windows before pay, so the test can show that no pay sheet was added.
        int shown = windows.getViews().size();
        bridge.pay(order.group(1));
        // The backend cannot sign for the order key: the reply is refused and no pay sheet opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        assertEquals(shown, windows.getViews().size());
        // A link followed in the page joins the activity's own history, which its back button walks.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, api + "doc?id=0");
        // The back button first goes back through the page's own history, back to the dapp URL,
        // instead of closing the screen.
        web.findViewById(R.id.ll_back).performClick();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // The bridge's back call ends the activity.
        bridge.back();
        assertTrue(web.isFinishing());

        // The h5_id "not_add_after_url" makes the screen load the URL exactly as given, without
        // the query parameters added above.
        Intent plain = new Intent(app, WebActivity.class).putExtra("web_url", api + "func?id=10").putExtra("h5_id", "not_add_after_url");
        Activity verifying = AppHost.launch(plain);
        verifying.onWindowFocusChanged(true);
        assertEquals(api + "func?id=10", shadowOf((WebView) verifying.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static Method bridgeMethod(String name) {
        for (Method method : Android2Js.class.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        // Fails the test when the page calls a name for which Android2Js has no public method.
        throw new AssertionError("the page calls " + name + ", which the bridge lacks");
    }

    /** Starts the app from its launcher to the main screen, taps a tab and waits for a view (or list) in it. */
    private <T extends View> T openTab(int tab, int id, int rows) {
        // Launches from the launcher so the main screen is created as the app creates it.
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        main = AppHost.launch(AppHost.nextStarted(5000));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_tab)).getChildAt(0)).getChildAt(tab).performClick();
        // By now the tab at the given index in the toolbar's first child has been clicked, and the
        // view is looked up in the resulting screen.
        T view = main.findViewById(id);
        if (rows >= 0) {
            assertTrue(AppHost.waitFor(() -> ((RecyclerView) view).getAdapter().getItemCount() == rows, 5000));
        }
        // Drains the intents the main screen started on its own, each wait lasting up to 200 ms,
        // so the caller's next nextStarted returns only what its own tap started.
        while (AppHost.nextStarted(200) != null) {
            // what the main screen started by itself
        }
        return view;
    }

    private static Intent bindRequest(String appId) {
        // operate_type 1 asks for a bind; the app name is shown on the bind screen whatever app id
        // is sent.
        return new Intent(RuntimeEnvironment.getApplication(), BindActivity.class).putExtra("operate_type", 1)
                .putExtra("user_id", "user-7").putExtra("app_id", appId).putExtra("app_name", "Tataufo");
    }

    /** Another app on the device, with a launcher screen that also answers the wallet's bind action. */
    private void install(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The package alone is not enough: intents resolve only to activities that have matching
        // filters.
        pm.installPackage(info);
        ComponentName screen = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(screen);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // This launcher filter lets the app start the installed package with ACTION_MAIN.
        pm.addIntentFilterForActivity(screen, launcher);
        IntentFilter bind = new IntentFilter("com.acn.wallet.BINDACTION");
        bind.addCategory(Intent.CATEGORY_DEFAULT);
        bind.addDataScheme(pkg);
        pm.addIntentFilterForActivity(screen, bind);
    }

    private static void assertWeb(Intent intent, String url, String h5Id) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("web_url"));
        // Expects an empty string for pages that need no h5 handling, not a missing extra.
        assertEquals(h5Id, intent.getStringExtra("h5_id"));
    }

    private static void confirmDialog() {
        // Confirms the most recent dialog, which must be the app's confirm/cancel layout.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_confirm).performClick();
    }

    private static void tap(RecyclerView list, String name) {
        // Clicks the row's tv_bind view, which is the entry's title in the dapp list and the bind
        // label in my dapps.
        row(list, name).findViewById(R.id.tv_bind).performClick();
    }

    private static void layOut(RecyclerView list) {
        // Large exact sizes make the list lay out every row at once, so none stay off screen or
        // are recycled.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 8000);
    }

    /** The row of the list that shows the name. */
    private static View row(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches without regard to case and on parts of the text, so the
            // loop below keeps only views whose text equals the name exactly.
            list.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            for (View view : found) {
                if (((TextView) view).getText().toString().equals(name)) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached when no row on screen has the name, so the caller's assertion reports the name.
        throw new AssertionError("no row " + name);
    }
}
