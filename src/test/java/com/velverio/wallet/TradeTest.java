package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.velverio.wallet.activity.TradeTokenActivity;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.widget.TitleEditClearView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.utils.Numeric;

/**
 * J34: trading a token against TTC on the chain's order book from the dapp tab's TDEX entry:
 * pairs and book from the backend, limits from the chain, sell, buy and cancel, my orders.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    static final String ME = "0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266";
    static final String BOOK = "0x2000000000000000000000000000000000000002";
    static final String CLAY = "0x1000000000000000000000000000000000000001";

    Activity main;
    Activity trade;

    @Before
    public void setUp() throws Exception {
        main = SendTest.startApp();
        trade = openTrade();
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    /** Sell CLAY (approve, then the order), buy part of it back, cancel the rest; the book and my orders follow. */
    @Test
    public void sellBuyAndCancelOnTheBook() throws Exception {
        BigInteger clay = tokens(ME);
        order(1, "0.6", "10");
        assertTrue(SendTest.await(() -> tokens(BOOK).equals(wei(10)), 20000));
        assertEquals(clay.subtract(wei(10)), tokens(ME));
        // The TE log of the new order reaches my open orders, and the sold tokens count as frozen.
        RecyclerView mine = trade.findViewById(R.id.my_order_rv);
        assertTrue(SendTest.await(() -> rows(mine) == 1, 20000));
        assertTrue(AppHost.visibleTexts(trade).containsAll(List.of("Sell", "CLAY/TTC")));
        assertTrue(SendTest.await(() -> wei(10).toString().equals(TokenDao.getBySymbol("CLAY").frozeSum), 40000));

        // Away from the screen and back: a buy at the same price takes 4 of them, the book (23023)
        // keeps 6, the last price moves.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnStop(trade);
        host.callActivityOnRestart(trade);
        host.callActivityOnStart(trade);
        order(0, "0.6", "4");
        RecyclerView sellers = trade.findViewById(R.id.trade_seller_order_rv);
        assertTrue(SendTest.await(() -> texts(sellers).containsAll(List.of("6", "0.6")), 20000));
        assertEquals(clay.subtract(wei(6)), tokens(ME));
        assertTrue(SendTest.await(() -> "0.6".equals(text(trade, R.id.token_ttc_price_calculated)), 10000));
        otherBlock();
        assertTrue(SendTest.await(() -> "4".equals(text(mine, R.id.item_my_token_order_volume)), 20000));

        // Cancel the rest from my open orders: the tokens come back and the order moves to history.
        mine.getChildAt(0).findViewById(R.id.item_my_token_order_close).performClick();
        confirm();
        assertTrue(SendTest.await(() -> tokens(ME).equals(clay), 20000));
        otherBlock();
        assertTrue(SendTest.await(() -> rows(mine) == 0, 20000));
        ((ViewGroup) trade.findViewById(R.id.my_order_tab)).getChildAt(1).performClick();
        assertEquals(2, rows(mine));
    }

    /** Price and amount rules: each bad input is refused with its message and opens no order window. */
    @Test
    public void refusesPricesAndAmountsOutsideTheRules() {
        refused(0, "0", "10", "The price cannot be 0");
        refused(0, "1000001", "10", "Please enter a proper price");
        refused(0, "0.50000000001", "10", "At most 10 decimal places");
        refused(0, "0.5", "4.0000001", "At most 6 decimal places");
        // The chain's last price 0.5 and range 0.25 bound buys from below and sells from above.
        refused(0, "0.25", "10", "The buy price cannot be lower than 0.25");
        refused(1, "0.75", "10", "The sell price cannot be higher than 0.75");
        refused(1, "0.5", "3.99", "The trade total must be at least 2 TTC");
        refused(1, "0.5", "1000.5", "Insufficient balance");
        refused(0, "0.5", "20000", "Insufficient balance");
        tradeTab(0, "0.26", "10");
        trade.findViewById(R.id.trade_tv).performClick();
        assertEquals(1, SendTest.popupViews(trade).size());
    }

    private void refused(int side, String price, String amount, String message) {
        tradeTab(side, price, amount);
        trade.findViewById(R.id.trade_tv).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(0, SendTest.popupViews(trade).size());
    }

    /** Another user's transfer. The chain makes blocks only for transactions; the app reads a block's logs once a newer one exists. */
    private static void otherBlock() throws Exception {
        Credentials other = Credentials.create("0x59c6995e998f97a5a0044966f0945389dc9e86dae88c7a8412f4603b6b78690d");
        BigInteger nonce = ContractCalls.web3j.ethGetTransactionCount(other.getAddress(), DefaultBlockParameterName.LATEST)
                .send().getTransactionCount();
        RawTransaction tx = RawTransaction.createEtherTransaction(nonce, BigInteger.valueOf(1000000000L),
                BigInteger.valueOf(21000), other.getAddress(), BigInteger.ONE);
        ContractCalls.web3j.ethSendRawTransaction(Numeric.toHexString(TransactionEncoder.signMessage(tx, other))).send();
    }

    private static BigInteger wei(long tokens) {
        return BigInteger.TEN.pow(18).multiply(BigInteger.valueOf(tokens));
    }

    private static BigInteger tokens(String owner) {
        try {
            return ContractCalls.getTokenBalance(owner, CLAY);
        } catch (Exception e) {
            return BigInteger.ZERO;
        }
    }

    /** The texts of the list's rows, laid out. */
    private static List<String> texts(RecyclerView list) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the view in the list's first row. */
    private static String text(RecyclerView list, int id) {
        layOut(list);
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Picks buy (0) or sell (1), types price and amount, taps trade, confirms and enters the PIN. */
    private void order(int side, String price, String amount) {
        tradeTab(side, price, amount);
        trade.findViewById(R.id.trade_tv).performClick();
        confirm();
    }

    private void tradeTab(int side, String price, String amount) {
        ((ViewGroup) trade.findViewById(R.id.trade_tab)).getChildAt(side).performClick();
        type(R.id.trade_operate_price, price);
        type(R.id.trade_operate_amount, amount);
    }

    /** Taps done on the order window and enters the PIN. */
    private void confirm() {
        SendTest.await(() -> true, 0);
        View done = null;
        for (View popup : SendTest.popupViews(trade)) {
            done = popup.findViewById(R.id.stv_done) != null ? popup.findViewById(R.id.stv_done) : done;
        }
        done.performClick();
        SendTest.typeInPopup(trade, SendTest.PIN);
    }

    private void type(int field, String text) {
        EditText edit = ((TitleEditClearView) trade.findViewById(field)).getEditText();
        edit.setText(text);
        SendTest.await(() -> true, 0);
    }

    /** The trade screen as the dapp tab's TDEX entry opens it, once its pair and the chain's last price show. */
    private Activity openTrade() {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_tab)).getChildAt(0)).getChildAt(2).performClick();
        RecyclerView dapps = main.findViewById(R.id.dapp_main_rv);
        assertTrue(SendTest.await(() -> rows(dapps) > 0, 5000));
        while (AppHost.nextStarted(200) != null) {
            // what the main screen started by itself
        }
        layOut(dapps);
        ArrayList<View> found = new ArrayList<>();
        dapps.findViewsWithText(found, "TDEX", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != dapps) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_bind).performClick();
        Activity screen = AppHost.launch(AppHost.nextStarted(1000));
        assertEquals(TradeTokenActivity.class, screen.getClass());
        assertTrue(SendTest.await(() -> "0.5".equals(text(screen, R.id.token_ttc_price_calculated)), 20000));
        return screen;
    }
}
