package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velverio.wallet.activity.TransactionActivity;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.web3j.crypto.WalletFile;
import org.web3j.protocol.core.DefaultBlockParameterName;

/**
 * J16: sending TTC and a token from the token detail screen, with the PIN and the authenticator
 * code, to the chain stand-in and the backend; and the send screen's input rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SendTest {
    static final String PIN = "123456";
    static final String TO = "t070997970c51812dc3a010c7d01b50e0d17dc79c8";
    static final String TO_HEX = "0x70997970c51812dc3a010c7d01b50e0d17dc79c8";
    static final String ACN = "0x1000000000000000000000000000000000000002";

    Activity main;

    @Before
    public void setUp() throws Exception {
        main = startApp();
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    /**
     * The stand-ins; the chain's test wallet saved as the import path saves it; the app started
     * from its launcher, up to its token balances. Returns the main screen.
     */
    static Activity startApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.startStandIns();
        String[] words = WalletUtils.splitWords("test test test test test test test test test test test junk");
        WalletFile wallet = WalletPrefs.createWalletFromMnemonic(PIN, words);
        WalletUtils.resetAppData(app);
        WalletPrefs.saveMnemonics(words);
        WalletPrefs.saveWallet(wallet);
        WalletPrefs.setHaveWallet(true);
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity main = AppHost.launch(AppHost.nextStarted(5000));
        assertTrue(await(() -> {
            TokenModel acn = TokenDao.getBySymbol("ACN");
            return acn != null && !"0".equals(acn.availableSum) && !"0".equals(TokenDao.getById(0).availableSum);
        }, 20000));
        return main;
    }

    @Test
    public void sendsTtcAndTokenWithPinAndAuthenticatorCode() throws Exception {
        BigInteger ttcBefore = balance(TO_HEX);
        // TTC: the address typed in, the PIN.
        Activity detail = open(main, "TTC");
        TransactionActivity send = (TransactionActivity) openFrom(detail, R.id.token_detail_transfer);
        type(send, R.id.et_address, TO);
        type(send, R.id.et_ttc_sum, "1.5");
        type(send, R.id.et_ttc_remark, "rent");
        send.findViewById(R.id.stateTextView).performClick();
        typeInPopup(send, PIN);
        assertTrue(await(send::isFinishing, 20000));
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        assertEquals(ttcBefore.add(new BigInteger("1500000000000000000")), balance(TO_HEX));
        // The detail screen reloads its records from the backend: the send is there with its remark.
        shadowOf(detail).receiveResult(send.getIntent(), Activity.RESULT_OK, null);
        assertTrue(await(() -> AppHost.visibleTexts(detail).containsAll(Arrays.asList("-1.5TTC", "rent")), 10000));

        // ACN: the address picked from the saved ones, the PIN, then the authenticator code.
        WalletPrefs.setOpenGoogleAuth(true);
        BigInteger acnBefore = tokenBalance(TO_HEX);
        TransactionActivity sendAcn = (TransactionActivity) openFrom(open(main, "ACN"), R.id.token_detail_transfer);
        tap(sendAcn.findViewById(R.id.et_address));
        clickText(popupViews(sendAcn), TO);
        assertEquals(TO, ((EditText) sendAcn.findViewById(R.id.et_address)).getText().toString());
        type(sendAcn, R.id.et_ttc_sum, "2");
        sendAcn.findViewById(R.id.stateTextView).performClick();
        typeInPopup(sendAcn, PIN);
        assertTrue(await(() -> inPopup(sendAcn, sendAcn.getString(R.string.enter_security_code)), 10000));
        String code = totp(System.currentTimeMillis() / 30000);
        // A wrong code is refused and nothing is sent.
        typeInPopup(sendAcn, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        assertTrue(await(() -> inPopup(sendAcn, sendAcn.getString(R.string.google_auth_error)), 10000));
        assertEquals(acnBefore, tokenBalance(TO_HEX));
        typeInPopup(sendAcn, code);
        assertTrue(await(sendAcn::isFinishing, 20000));
        assertEquals(acnBefore.add(new BigInteger("2000000000000000000")), tokenBalance(TO_HEX));
    }

    @Test
    public void refusesBadAddressAmountAndFee() {
        TransactionActivity send = (TransactionActivity) openFrom(open(main, "TTC"), R.id.token_detail_transfer);
        BigDecimal balance = new BigDecimal(TokenDao.getById(0).availableSum).movePointLeft(18);
        type(send, R.id.et_address, "t0123");
        assertEquals(send.getString(R.string.string_id_address_length_42), text(send, R.id.tv_address_error));
        type(send, R.id.et_address, "t0" + "g".repeat(40));
        assertEquals(send.getString(R.string.string_id_address_error), text(send, R.id.tv_address_error));
        type(send, R.id.et_address, TO);
        assertEquals(View.GONE, send.findViewById(R.id.tv_address_error).getVisibility());

        type(send, R.id.et_ttc_sum, "0.0000001");
        assertEquals(send.getString(R.string.string_id_min_transaction_ttc_sum), text(send, R.id.tv_ttc_num_error));
        type(send, R.id.et_ttc_sum, balance.add(BigDecimal.ONE).toPlainString());
        assertEquals(send.getString(R.string.string_id_balance_not_enough), text(send, R.id.tv_ttc_num_error));
        type(send, R.id.et_ttc_sum, "1.1234567");
        assertEquals(send.getString(R.string.string_id_ttc_sum_point, 6), text(send, R.id.tv_ttc_num_error));
        assertFalse(send.findViewById(R.id.stateTextView).isClickable());
        // The amount fits, but not with the fee on top: refused too.
        type(send, R.id.et_ttc_sum, balance.subtract(new BigDecimal("0.00001")).toPlainString());
        assertEquals(View.VISIBLE, send.findViewById(R.id.tv_ttc_gas_error).getVisibility());
        assertFalse(send.findViewById(R.id.stateTextView).isClickable());
        type(send, R.id.et_ttc_sum, "1");
        assertTrue(send.findViewById(R.id.stateTextView).isClickable());
        // The fastest gas price: 100 gwei for 21000 gas.
        ((SeekBar) send.findViewById(R.id.sb_speed)).setProgress(100);
        assertEquals("0.0021TTC", text(send, R.id.tv_gas_value));
        type(send, R.id.et_ttc_remark, "r".repeat(300));
        assertEquals(256, text(send, R.id.et_ttc_remark).length());
    }

    // ---- helpers

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** AppHost.waitFor, with the main looper's clock moving on too (the app posts delayed work). */
    static boolean await(BooleanSupplier condition, long millis) {
        return AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, millis);
    }

    static BigInteger balance(String address) throws Exception {
        return ContractCalls.web3j.ethGetBalance(address, DefaultBlockParameterName.LATEST).send().getBalance();
    }

    static BigInteger tokenBalance(String address) throws Exception {
        return ContractCalls.getTokenBalance(address, ACN);
    }

    /** The token's detail screen, opened by a tap on its row on the assets tab. */
    static Activity open(Activity main, String symbol) {
        assertTrue(await(() -> AppHost.visibleTexts(main).contains(symbol), 5000));
        clickText(Collections.singletonList(main.getWindow().getDecorView()), symbol);
        return AppHost.launch(AppHost.nextStarted(3000));
    }

    /** The screen that a tap on the view starts. */
    static Activity openFrom(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return AppHost.launch(AppHost.nextStarted(3000));
    }

    /** A finger's tap (down and up in one place), for views that read touches rather than clicks. */
    static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        await(() -> true, 0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        await(() -> true, 0);
    }

    /** The views of the activity's popups (PIN, code, saved addresses, pay sheet). */
    static List<View> popupViews(Activity activity) {
        List<View> views = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (view.getContext() == activity) {
                views.add(view);
            }
        }
        return views;
    }

    /** Types the digits into the six-digit field of the popup shown last, once one shows. */
    static void typeInPopup(Activity activity, String digits) {
        EditText[] field = new EditText[1];
        await(() -> {
            for (View view : popupViews(activity)) {
                EditText each = view.findViewById(R.id.pwd_layout_et);
                field[0] = each != null ? each : field[0];
            }
            return field[0] != null;
        }, 10000);
        field[0].setText(digits);
        await(() -> true, 0);
    }

    /** Whether a popup of the activity shows the text. */
    static boolean inPopup(Activity activity, String text) {
        for (View root : popupViews(activity)) {
            if (AppHost.find(root, text) != null) {
                return true;
            }
        }
        return false;
    }

    /** Taps the first shown text equal to text (or its nearest clickable parent). */
    static void clickText(List<View> roots, String text) {
        for (View root : roots) {
            View found = AppHost.find(root, text);
            if (found != null) {
                while (!found.isClickable() && found.getParent() instanceof View) {
                    found = (View) found.getParent();
                }
                found.performClick();
                await(() -> true, 0);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The authenticator code of the test wallet's secret (backend-data.json) for a 30-second step. */
    static String totp(long step) throws Exception {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        String secret = "JBSWY3DPEHPK3PXP";
        byte[] key = new byte[secret.length() * 5 / 8];
        for (int i = 0, buffer = 0, bits = 0, n = 0; i < secret.length(); i++) {
            buffer = buffer << 5 | alphabet.indexOf(secret.charAt(i));
            if ((bits += 5) >= 8) {
                key[n++] = (byte) (buffer >> (bits -= 8));
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        int offset = hash[hash.length - 1] & 0xf;
        return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
    }
}
