package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.TgeActivity;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;

import java.math.BigInteger;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TGE jobs from the dapp tab's TGE entry: the description (J35), the token sale (J36), the
 * lockdrop (J37) and the records (J38), against the backend and chain stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TgeTest {
    static final String ME = "0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266";
    static final String CLAY = "0x1000000000000000000000000000000000000001";
    static final BigInteger E18 = BigInteger.TEN.pow(18);
    Activity main;

    @Before
    public void setUp() throws Exception {
        main = SendTest.startApp();
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    /** J35, J36, J38: the sale's countdown, buying 10 CLAY for 5 TTC with the PIN, the progress and the record. */
    @Test
    public void tokenSaleFromTheDappTab() throws Exception {
        AppHost.backend.state().account(ME).kyc = 2;
        Activity des = openDescription();
        long days = (1900000000L - System.currentTimeMillis() / 1000) / 86400;
        assertEquals(String.valueOf(days), text(des, R.id.countdown_days));
        assertTrue(AppHost.visibleTexts(des).contains("1 CLAY = 0.5 TTC"));
        assertEquals("0", text(des.findViewById(R.id.tge_progress_view_1), R.id.amount_finish));
        assertEquals("Buy CLAY", text(des, R.id.multi_btn));
        BigInteger clayBefore = clay();
        Activity tge = open(des, R.id.multi_btn);
        input(tge, R.id.lockdrop_clay_layout).setText("10");
        assertEquals("5", input(tge, R.id.lockdrop_ttc_layout).getText().toString());
        tge.findViewById(R.id.lockdrop_get).performClick();
        SendTest.typeInPopup(tge, SendTest.PIN);
        BigInteger clayAfter = clayBefore.add(E18.multiply(BigInteger.TEN));
        assertTrue(SendTest.await(() -> clayAfter.equals(clay()), 20000));
        assertTrue(SendTest.await(tge::isFinishing, 5000));
        // The title asks again: the sale has sold 10 CLAY.
        des.findViewById(R.id.my_title_layout).performClick();
        assertTrue(SendTest.await(() -> "10".equals(text(des.findViewById(R.id.tge_progress_view_1), R.id.amount_finish)), 10000));
        assertTrue(records(des).containsAll(List.of(des.getString(R.string.pay_x_ttc, "5"), "+10CLAY")));
    }

    /** J37: during the lockdrop, the second term (6 months) picked and back, 12 TTC locked for 3 months with the PIN and the authenticator code. */
    @Test
    public void lockdropWithPinAndAuthenticator() throws Exception {
        AppHost.backend.state().tge.get("CLAY").info.status = 4;
        AppHost.backend.state().account(ME).kyc = 3;
        WalletPrefs.setOpenGoogleAuth(true);
        Activity des = openDescription();
        assertEquals("Lockdrop", text(des, R.id.multi_btn));
        Activity tge = open(des, R.id.multi_btn);
        assertTrue(SendTest.await(() -> "6 months".equals(text(tge, R.id.lockdrop_duration_opt2)), 10000));
        assertEquals("3 months", text(tge, R.id.lockdrop_duration_opt1));
        tge.findViewById(R.id.lockdrop_duration_opt2).performClick();
        input(tge, R.id.lockdrop_ttc_layout).setText("10");
        assertEquals("8", input(tge, R.id.lockdrop_clay_layout).getText().toString());
        tge.findViewById(R.id.lockdrop_duration_opt1).performClick();
        input(tge, R.id.lockdrop_ttc_layout).setText("12");
        assertEquals("3.6", input(tge, R.id.lockdrop_clay_layout).getText().toString());
        BigInteger clayBefore = clay();
        tge.findViewById(R.id.lockdrop_get).performClick();
        SendTest.typeInPopup(tge, SendTest.PIN);
        assertTrue(SendTest.await(() -> SendTest.inPopup(tge, tge.getString(R.string.enter_security_code)), 10000));
        String code = SendTest.totp(System.currentTimeMillis() / 30000);
        // A wrong code is refused and nothing is locked.
        SendTest.typeInPopup(tge, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        assertTrue(SendTest.await(() -> SendTest.inPopup(tge, "Wrong authenticator code"), 10000));
        assertEquals(clayBefore, clay());
        SendTest.typeInPopup(tge, code);
        BigInteger clayAfter = clayBefore.add(E18.multiply(BigInteger.valueOf(36)).divide(BigInteger.TEN));
        assertTrue(SendTest.await(() -> clayAfter.equals(clay()), 20000));
        assertTrue(records(des).containsAll(List.of(des.getString(R.string.lockdrop_x_ttc, "12", "3"), "+3.6CLAY")));
    }

    /** J35 rules: the button by KYC state and sale status, as the title's reload redraws it. */
    @Test
    public void descriptionButtonByKycAndStatus() {
        Activity des = openDescription();
        // The wallet's identity is not verified: the white list opens in the browser.
        assertEquals("Add to whitelist", text(des, R.id.multi_btn));
        des.findViewById(R.id.multi_btn).performClick();
        assertEquals("http://127.0.0.1:" + AppHost.backend.getPort() + "/func?id=9&ttcWallet=" + WalletPrefs.getTtcAddress(),
                AppHost.nextStarted(1000).getDataString());
        AppHost.backend.state().account(ME).kyc = 1;
        assertEquals("Verifying", reload(des, "Verifying"));
        des.findViewById(R.id.multi_btn).performClick();
        assertEquals(null, AppHost.nextStarted(200));
        // State 3 counts as not yet listed while the sale is on.
        AppHost.backend.state().account(ME).kyc = 3;
        assertEquals("Add to whitelist", reload(des, "Add to whitelist"));
        AppHost.backend.state().account(ME).kyc = 2;
        AppHost.backend.state().tge.get("CLAY").info.status = 0;
        assertEquals("Identity verified", reload(des, "Identity verified"));
        assertEquals("Days until Token sale starts", text(des, R.id.ico_countdown_title));
        AppHost.backend.state().tge.get("CLAY").info.status = 2;
        des.findViewById(R.id.my_title_layout).performClick();
        assertTrue(SendTest.await(() -> des.findViewById(R.id.multi_btn).getVisibility() == View.GONE, 10000));
        assertEquals("Stay tuned for the lockdrop.", text(des, R.id.tge_finish_content));
    }

    /** J36 rules: the two-way inputs, decimals, balance, the sale's limits; the PIN only for a valid pair. */
    @Test
    public void saleInputRules() {
        AppHost.backend.state().account(ME).kyc = 2;
        Activity tge = open(openDescription(), R.id.multi_btn);
        EditText clayIn = input(tge, R.id.lockdrop_clay_layout);
        EditText ttcIn = input(tge, R.id.lockdrop_ttc_layout);
        clayIn.setText("1");
        assertEquals("0.5", ttcIn.getText().toString());
        assertEquals("At least 1 TTC must be paid", text(tge, R.id.tv_error));
        int windows = SendTest.popupViews(tge).size();
        tge.findViewById(R.id.lockdrop_get).performClick();
        assertEquals(windows, SendTest.popupViews(tge).size());
        ttcIn.setText("2000");
        assertEquals("4000", clayIn.getText().toString());
        assertTrue(text(tge, R.id.tv_error).startsWith("At most 1,000"));
        ttcIn.setText("20000");
        assertEquals("Insufficient balance", text(tge, R.id.tv_error));
        ttcIn.setText("1.1234567");
        assertEquals("At most 6 decimal places", text(tge, R.id.tv_error));
        ttcIn.setText(".5");
        assertEquals("0.5", ttcIn.getText().toString());
        assertEquals("1", clayIn.getText().toString());
        ttcIn.setText("2.5");
        assertEquals("5", clayIn.getText().toString());
        assertEquals("", text(tge, R.id.tv_error));
        tge.findViewById(R.id.lockdrop_get).performClick();
        assertEquals(windows + 1, SendTest.popupViews(tge).size());
    }

    /** J37 rules: a term with nothing left is greyed and can't be picked; the other is taken, with its price and limits. */
    @Test
    public void lockdropTermsAndLimits() {
        AppHost.backend.state().tge.get("CLAY").info.status = 4;
        AppHost.backend.state().tge.get("CLAY").info.lockdropInfoList[0].targetAmount = "0";
        AppHost.backend.state().account(ME).kyc = 2;
        Activity tge = open(openDescription(), R.id.multi_btn);
        assertTrue(SendTest.await(() -> "6 months".equals(text(tge, R.id.lockdrop_duration_opt2)), 10000));
        tge.findViewById(R.id.lockdrop_duration_opt1).performClick();
        input(tge, R.id.lockdrop_ttc_layout).setText("10");
        assertEquals("8", input(tge, R.id.lockdrop_clay_layout).getText().toString());
        input(tge, R.id.lockdrop_ttc_layout).setText("0.5");
        assertEquals("At least 1 TTC must be locked", text(tge, R.id.tv_error));
    }

    /** Clicks the title, which asks for the sale again, and waits for the button to read the text. */
    private static String reload(Activity des, String expected) {
        des.findViewById(R.id.my_title_layout).performClick();
        SendTest.await(() -> expected.equals(text(des, R.id.multi_btn)), 10000);
        return text(des, R.id.multi_btn);
    }

    /** Taps the dapp tab's TGE entry; the description once its data and the user's state have come. */
    private Activity openDescription() {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_tab)).getChildAt(0)).getChildAt(2).performClick();
        RecyclerView promotions = main.findViewById(R.id.dapp_promotion_rv);
        assertTrue(SendTest.await(() -> promotions.getAdapter() != null && promotions.getAdapter().getItemCount() > 0, 10000));
        while (AppHost.nextStarted(200) != null) {
            // what the main screen started by itself
        }
        promotions.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        promotions.layout(0, 0, 4000, 8000);
        promotions.getChildAt(0).findViewById(R.id.item_dapp_promotion_iv).performClick();
        Activity des = AppHost.launch(AppHost.nextStarted(3000));
        assertTrue(SendTest.await(() -> !text(des, R.id.multi_btn).isEmpty(), 20000));
        return des;
    }

    /**
     * The records screen opened from the description's icon: its texts once the records have come.
     * The record is sent after the chain accepted the transaction, so the screen is opened again
     * (as a user would) while it is still empty.
     */
    private static List<String> records(Activity des) {
        Activity records = open(des, R.id.my_back_layout_right_iv1);
        RecyclerView[] list = {records.findViewById(R.id.token_detail_rv)};
        for (int tries = 1; tries < 4 && !SendTest.await(() -> list[0].getAdapter().getItemCount() > 0, 5000); tries++) {
            records = open(des, R.id.my_back_layout_right_iv1);
            list[0] = records.findViewById(R.id.token_detail_rv);
        }
        assertTrue(list[0].getAdapter().getItemCount() > 0);
        list[0].measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 4000, 8000);
        return AppHost.visibleTexts(records);
    }

    private static BigInteger clay() {
        try {
            return ContractCalls.getTokenBalance(ME, CLAY);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view and launches the screen it starts. */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        Intent next = AppHost.nextStarted(3000);
        Activity opened = AppHost.launch(next);
        if (opened instanceof TgeActivity) {
            assertTrue(SendTest.await(() -> !((TextView) opened.findViewById(R.id.price_layout_value)).getText().toString().isEmpty(), 10000));
        }
        return opened;
    }

    private static EditText input(Activity tge, int layout) {
        return tge.findViewById(layout).findViewById(R.id.input);
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
