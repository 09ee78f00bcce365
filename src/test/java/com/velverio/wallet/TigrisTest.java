package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.TigrisActionActivity;
import com.velverio.wallet.activity.TigrisActivity;
import com.velverio.wallet.activity.TigrisEntranceActivity;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.tx.RawTransactionManager;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;

/**
 * The Tigris jobs from the dapp tab's finance group: the guide and entrance (J39), the dashboard
 * (J40), staking (J41), withdrawing (J42), borrowing (J43) and repaying (J44), against the backend
 * and chain stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TigrisTest {
    /**
     * The wallet every balance and collateral read is for, and the sender address of the view
     * calls in call().
     */
    static final String ME = "0xf39fd6e51aad88f6f4ce6ab8827279cfffb92266";
    /**
     * Token contract addresses whose balances token() reads for the wallet.
     */
    static final String CUSD = "0x1000000000000000000000000000000000000003";
    static final String CLAY = "0x1000000000000000000000000000000000000001";
    /**
     * The contract address that both send() transactions and call() view queries go to.
     */
    static final String CDS = "0x3000000000000000000000000000000000000001";
    /**
     * Scale for 18-decimal amounts, so 1000 TTC is 1000 × 10^18 in the chain's smallest unit.
     */
    static final BigInteger E18 = BigInteger.TEN.pow(18);
    /**
     * The app's main screen from setUp; openGuide starts each test's way into Tigris from its dapp
     * tab.
     */
    Activity main;

    @Before
    public void setUp() throws Exception {
        main = SendTest.startApp();
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    /** J39, J41, J40, J43: guide → entrance → stake 1000 TTC with the PIN → dashboard → borrow 10 CUSD. */
    @Test
    public void stakeThenBorrowFromTheDappTab() throws Exception {
        Activity guide = openGuide();
        RecyclerView pages = guide.findViewById(R.id.rv_list);
        // The guide's data arrives after the screen starts, so its texts are polled until the rate
        // row shows up.
        assertTrue(SendTest.await(() -> texts(pages).contains("18.25% - 18.25%"), 10000));
        assertTrue(texts(pages).contains("0.5%"));
        Activity entrance = open(guide, R.id.tigris_text);
        assertEquals(TigrisEntranceActivity.class, entrance.getClass());
        Activity stake = open(entrance, R.id.i_stake_layout);
        // The minimum-amount hint appears once the stake screen's limits have loaded; typing
        // before that could race with the load.
        assertTrue(SendTest.await(() -> text(stake, R.id.still_borrow_x).equals(stake.getString(R.string.min_amount_x, "1")), 10000));
        BigInteger ttcBefore = SendTest.balance(ME);
        type(stake, "1000");
        stake.findViewById(R.id.tigris_text).performClick();
        SendTest.typeInPopup(stake, SendTest.PIN);
        assertTrue(SendTest.await(() -> collateral().equals(E18.multiply(BigInteger.valueOf(1000))), 20000));
        // An inequality rather than equality, since the transaction fee is paid in TTC on top of
        // the 1000 staked.
        assertTrue(SendTest.balance(ME).compareTo(ttcBefore.subtract(E18.multiply(BigInteger.valueOf(1000)))) <= 0);
        Intent next = started(5000);
        assertEquals(TigrisActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(WalletPrefs.isHaveStaked());
        // Built here rather than through launch so the test keeps the controller and can pause and
        // resume the dashboard later.
        ActivityController<TigrisActivity> dashboard = Robolectric.buildActivity(TigrisActivity.class, next).setup();
        Activity board = dashboard.get();
        assertTrue(SendTest.await(() -> "1,000".equals(text(board, R.id.tigris_staking_balance)), 10000));

        Activity borrow = open(board, R.id.tigris_borrowing_borrow_btn);
        assertEquals(TigrisActionActivity.class, borrow.getClass());
        assertTrue(SendTest.await(() -> !text(borrow, R.id.collateral_rate_value).isEmpty(), 10000));
        // With 1000 TTC staked the maximum shown is 33.333333 CUSD, so 34 must be refused and 10
        // accepted.
        assertEquals(borrow.getString(R.string.max_borrow_x, "33.333333"), text(borrow, R.id.still_borrow_x));
        type(borrow, "34");
        assertEquals(borrow.getString(R.string.exceed_borrow_balance), text(borrow, R.id.amount_error));
        type(borrow, "10");
        assertEquals("", text(borrow, R.id.amount_error));
        assertEquals("20.00%", text(borrow, R.id.collateral_rate_value));
        borrow.findViewById(R.id.tigris_text).performClick();
        SendTest.typeInPopup(borrow, SendTest.PIN);
        assertTrue(SendTest.await(() -> E18.multiply(BigInteger.TEN).equals(token(CUSD)), 20000));
        assertTrue(SendTest.await(borrow::isFinishing, 5000));
        // Pausing and resuming makes the dashboard read its data again, so the new debt shows.
        dashboard.pause().resume();
        View cusd = board.findViewById(R.id.item_borrowing_cusd);
        assertTrue(SendTest.await(() -> cusd.getVisibility() == View.VISIBLE, 10000));
        assertEquals("200", ((TextView) cusd.findViewById(R.id.item_staking_assets_asset)).getText().toString());
        assertEquals("10", text(board, R.id.tigris_borrowing_balance));
        assertEquals("20%", text(board, R.id.borrowing_pledge_rate));
    }

    /**
     * J43, J44, J42, J46 from a phone-sized dashboard, with 1000 TTC staked and 10 CUSD and 10 CCNY borrowed: Borrow
     * and Repay take a finger's tap, repay 4 CUSD (0.8 CLAY fee), withdraw 100 TTC and its timeline.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void repayThenWithdrawFromTheDashboard() throws Exception {
        // Set-up without the UI: 1000 TTC sent as the transaction's value to collateralTTC.
        send(new Function("collateralTTC", List.of(), List.of()), E18.multiply(BigInteger.valueOf(1000)));
        // Borrows 10 of each of the two stable ids 1 and 2, which the test's description calls
        // CUSD and CCNY.
        for (int stable = 1; stable <= 2; stable++) {
            send(new Function("generateCFIAT", Arrays.asList(new Uint256(stable), new Uint256(E18.multiply(BigInteger.TEN))), List.of()), BigInteger.ZERO);
        }
        // With this flag set, the guide forwards straight to the dashboard and finishes, as the
        // assertions below check.
        WalletPrefs.setHaveStaked(true);
        Activity guide = openGuide();
        Intent next = started(3000);
        assertTrue(guide.isFinishing());
        ActivityController<TigrisActivity> dashboard = Robolectric.buildActivity(TigrisActivity.class, next).setup().windowFocusChanged(true);
        Activity board = dashboard.get();
        // 22.8% is the pledge rate expected with both 10-unit debts on 1000 TTC; the wait also
        // marks the data as loaded.
        assertTrue(SendTest.await(() -> "22.8%".equals(text(board, R.id.borrowing_pledge_rate)), 10000));
        // A wallet with debts gets the list with the repay button, not the first-borrow guide.
        assertEquals(View.VISIBLE, board.findViewById(R.id.tigris_borrowing_scroll_view).getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.item_borrowing_ccny).getVisibility());

        // Under the phone-sized configuration the buttons are hit through the window's touch
        // dispatch, so a button that is covered or off-screen would start nothing and fingerTap
        // would fail.
        Activity borrow = launch(fingerTap(board, R.id.tigris_borrowing_borrow_btn));
        // The remaining borrow room after the existing debts, lower than the 33.333333 of a
        // debt-free 1000 TTC stake.
        assertTrue(SendTest.await(() -> text(borrow, R.id.still_borrow_x).equals(borrow.getString(R.string.max_borrow_x, "21.933333")), 10000));
        Activity repay = launch(fingerTap(board, R.id.tigris_borrowing_repay_btn));
        assertTrue(SendTest.await(() -> text(repay, R.id.still_borrow_x).equals(repay.getString(R.string.need_to_repay_x, "10", "CUSD")), 10000));
        BigInteger clayBefore = token(CLAY);
        // 11 exceeds the 10 CUSD owed, so the maximum-repay error must appear.
        type(repay, "11");
        assertEquals(repay.getString(R.string.max_repay_x, "10"), text(repay, R.id.amount_error));
        type(repay, "4");
        // Repaying 4 CUSD shows a fee of 0.8 CLAY.
        assertEquals("0.8", text(repay, R.id.service_fee_value));
        repay.findViewById(R.id.tigris_text).performClick();
        SendTest.typeInPopup(repay, SendTest.PIN);
        // The CUSD balance falls from 10 to 6 once the repay transaction is mined.
        assertTrue(SendTest.await(() -> E18.multiply(BigInteger.valueOf(6)).equals(token(CUSD)), 20000));
        // 800000000000000000 is 0.8 × 10^18, the shown 0.8 CLAY fee taken in the smallest unit.
        assertEquals(clayBefore.subtract(new BigInteger("800000000000000000")), token(CLAY));
        assertTrue(SendTest.await(repay::isFinishing, 5000));

        dashboard.pause().resume();
        // With 4 CUSD repaid the pledge rate drops from 22.8% to 14.8%.
        assertTrue(SendTest.await(() -> "14.8%".equals(text(board, R.id.borrowing_pledge_rate)), 10000));
        Activity withdraw = open(board, R.id.tigris_staking_withdraw_btn);
        assertTrue(SendTest.await(() -> "TTC".equals(text(withdraw, R.id.choose_token_symbol)), 10000));
        type(withdraw, "100");
        withdraw.findViewById(R.id.tigris_text).performClick();
        SendTest.typeInPopup(withdraw, SendTest.PIN);
        // Waits until collateral is below 901 TTC, then checks it is at least 900, so only a
        // result in [900, 901) TTC passes.
        assertTrue(SendTest.await(() -> collateral().compareTo(E18.multiply(BigInteger.valueOf(901))) < 0, 20000));
        assertTrue(collateral().compareTo(E18.multiply(BigInteger.valueOf(900))) >= 0);
        assertTrue(SendTest.await(withdraw::isFinishing, 5000));
        // The withdrawal's timeline: sent and mined; paid out after CDS's delay.
        board.findViewById(R.id.my_back_layout_right_iv1).performClick();
        SendTest.clickText(SendTest.popupViews(board), board.getString(R.string.transaction_record));
        // The bill list opened from the dashboard menu's transaction-record entry.
        RecyclerView bills = launch(started(3000)).findViewById(R.id.rv_bill);
        assertTrue(SendTest.await(() -> bills.getAdapter().getItemCount() > 0 && texts(bills).contains("[ Withdraw ]"), 10000));
        // texts() above laid the list out, so row 0 exists to be clicked.
        bills.getChildAt(0).performClick();
        Activity bill = launch(started(3000));
        assertTrue(SendTest.await(() -> !text(bill, R.id.step2_time_tv).isEmpty(), 10000));
        assertTrue(!text(bill, R.id.step1_time_tv).isEmpty());
        assertEquals("", text(bill, R.id.step4_time_tv));

        // J41 with CLAY: the allowance, the approval, then the stake.
        Activity deposit = open(board, R.id.tigris_staking_deposit_btn);
        // The same minimum hint as the stake screen, waited for before switching the token.
        assertTrue(SendTest.await(() -> text(deposit, R.id.still_borrow_x).equals(deposit.getString(R.string.min_amount_x, "1")), 10000));
        deposit.findViewById(R.id.choose_token_content_layout).performClick();
        SendTest.clickText(SendTest.popupViews(deposit), "CLAY");
        assertTrue(SendTest.await(() -> "CLAY".equals(text(deposit, R.id.choose_token_symbol)), 10000));
        // The switch asks for the limits again; their reply clears the field, so type after it.
        SendTest.await(() -> false, 2000);
        // Read only after the wait, so the baseline excludes nothing still to come from the
        // switch.
        BigInteger clayNow = token(CLAY);
        type(deposit, "5");
        deposit.findViewById(R.id.tigris_text).performClick();
        SendTest.typeInPopup(deposit, SendTest.PIN);
        // Word 0 of getCLAYCollateralInfo must read exactly 5 × 10^18 once the stake is mined.
        assertTrue(SendTest.await(() -> E18.multiply(BigInteger.valueOf(5)).equals(
                call(new Function("getCLAYCollateralInfo", Arrays.asList(new Address(ME)), List.of()), 0)), 20000));
        assertEquals(clayNow.subtract(E18.multiply(BigInteger.valueOf(5))), token(CLAY));
    }

    /** J45, J46, J48: borrow from the entrance (stake first, wait for the receipt), then the records, a bill, a token and the help. */
    @Test
    public void entranceBorrowWaitsThenRecordsAndHelp() throws Exception {
        // The entrance's borrow option first sends a wallet with nothing staked to the stake
        // screen, as the minimum hint shows.
        Activity entrance = open(openGuide(), R.id.tigris_text);
        Activity stake = open(entrance, R.id.i_borrow_layout);
        assertTrue(SendTest.await(() -> text(stake, R.id.still_borrow_x).equals(stake.getString(R.string.min_amount_x, "1")), 10000));
        type(stake, "100");
        stake.findViewById(R.id.tigris_text).performClick();
        SendTest.typeInPopup(stake, SendTest.PIN);
        // The waiting screen can take up to 20 seconds to start; by then the 100 TTC must be on
        // chain.
        Activity waiting = launch(started(20000));
        assertEquals(E18.multiply(BigInteger.valueOf(100)), collateral());
        // The borrow step follows the waiting screen, which must be finishing by then.
        Activity borrow = launch(started(10000));
        assertTrue(waiting.isFinishing());
        assertTrue(AppHost.visibleTexts(borrow).contains(borrow.getString(R.string.step2_borrow)));
        borrow.findViewById(R.id.skip_btn).performClick();
        // Skipping the borrow step starts the dashboard, built with its controller like the
        // others.
        ActivityController<TigrisActivity> dashboard = Robolectric.buildActivity(TigrisActivity.class, started(3000)).setup();
        Activity board = dashboard.get();
        assertTrue(SendTest.await(() -> "100".equals(text(board, R.id.tigris_staking_balance)), 15000));

        board.findViewById(R.id.my_back_layout_right_iv1).performClick();
        SendTest.clickText(SendTest.popupViews(board), board.getString(R.string.transaction_record));
        Activity list = launch(started(3000));
        RecyclerView bills = list.findViewById(R.id.rv_bill);
        assertTrue(SendTest.await(() -> bills.getAdapter().getItemCount() > 0, 10000));
        // texts() returns the texts of every row's views, so the record's action, amount and
        // status must all appear.
        assertTrue(texts(bills).containsAll(List.of("[ Tigris staking ]", "100 TTC", "Succeeded")));
        layOut(bills);
        bills.getChildAt(0).performClick();
        Activity bill = launch(started(3000));
        assertTrue(SendTest.await(() -> !text(bill, R.id.tv_action).isEmpty(), 10000));
        assertEquals("Tigris staking", text(bill, R.id.tv_action));
        assertEquals("100", text(bill, R.id.tv_transaction_sum));
        // The bill must show the transaction hash the waiting screen was started with.
        assertTrue(AppHost.visibleTexts(bill).contains(waiting.getIntent().getStringExtra("tx_hash")));

        board.findViewById(R.id.item_staking_ttc).performClick();
        Activity token = launch(started(3000));
        // The staking token screen shows the staked 100 and an income row of +0.05.
        assertTrue(SendTest.await(() -> AppHost.visibleTexts(token).containsAll(List.of("100", "Staking balance (TTC)", "+0.05")), 10000));

        board.findViewById(R.id.my_back_layout_right_iv1).performClick();
        SendTest.clickText(SendTest.popupViews(board), board.getString(R.string.using_help));
        Activity help = launch(started(3000));
        assertTrue(AppHost.visibleTexts(help).containsAll(List.of("What is Tigris?", "How do I borrow?", "What is liquidation?")));
        // Each row opens the document that answers it.
        ViewGroup rows = help.findViewById(R.id.container);
        // Pairs of a help question and the title its document must carry.
        for (String[] row : new String[][]{{"How do I withdraw?", "Withdrawing"}, {"What is liquidation?", "Debt liquidation"}}) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Clicks each row containing the question text, which starts the document view.
                if (AppHost.find(rows.getChildAt(i), row[0]) != null) {
                    rows.getChildAt(i).performClick();
                }
            }
            // The started intent's web_url is fetched and its title checked for the row's
            // document.
            assertTrue(AppHost.page(started(3000).getStringExtra("web_url")).contains("<title>Tigris: " + row[1] + "</title>"));
        }
    }

    /** J40, J47, J46: the debt-liquidation popup, re-staking the earned interest with the PIN, the interest records, the notifications and the risk warning. */
    @Test
    public void dashboardLiquidationClaimAndNotifications() throws Exception {
        // Makes the backend's interest period one second, so interest grows within the test's
        // waits.
        AppHost.backend.state().tigris.interestPeriodSeconds = 1;
        send(new Function("collateralTTC", List.of(), List.of()), E18.multiply(BigInteger.valueOf(1000)));
        WalletPrefs.setHaveStaked(true);
        openGuide();
        ActivityController<TigrisActivity> dashboard = Robolectric.buildActivity(TigrisActivity.class, started(3000)).setup();
        Activity board = dashboard.get();
        // The debt-liquidation popup opens by itself on the dashboard; its amounts and price line
        // are checked.
        assertTrue(SendTest.await(() -> SendTest.inPopup(board, "20 CUSD"), 15000));
        assertTrue(SendTest.inPopup(board, "20 TTC"));
        assertTrue(SendTest.inPopup(board, "0.2 CLAY ≈ 0.005 CUSD"));
        assertTrue(SendTest.inPopup(board, "CUSD/TTC: 20"));
        // Only the popup holding the liquidation time view gets its button clicked; others are
        // left alone.
        for (View popup : SendTest.popupViews(board)) {
            if (popup.findViewById(R.id.debt_liquidate_time_tv) != null) {
                popup.findViewById(R.id.tigris_text).performClick();
            }
        }
        // Clicking records the shown liquidation's id, which is why the popup stays away after the
        // resume below.
        assertEquals("t2", WalletPrefs.getLiquidationNtfId());
        // Back on the screen a while later: the interest has grown, and the liquidation is not shown again.
        SendTest.await(() -> false, 1000);
        dashboard.pause().resume();
        // After the pause and resume the earned interest reads a small positive value starting
        // +0.0000.
        assertTrue(SendTest.await(() -> text(board, R.id.staking_interest_earned).startsWith("+0.0000"), 10000));
        assertTrue(!SendTest.inPopup(board, "20 CUSD"));

        // Re-staking the earned interest through the claim popup must push collateral above the
        // 1000 TTC staked.
        claim(board, R.id.tigris_staking_deposit_btn);
        assertTrue(SendTest.await(() -> collateral().compareTo(E18.multiply(BigInteger.valueOf(1000))) > 0, 20000));
        // Later, the new interest taken out: a retrieval paid after the contract's delay.
        SendTest.await(() -> false, 1500);
        dashboard.pause().resume();
        // The extra wait lets the resumed dashboard load the newly earned interest before it is
        // checked.
        SendTest.await(() -> false, 2000);
        assertTrue(!"0".equals(text(board, R.id.staking_interest_earned)));
        claim(board, R.id.tigris_staking_withdraw_btn);
        // Word 0 of getRetrieveDaily for slot 0 and the wallet turns positive once the withdrawal
        // is recorded.
        assertTrue(SendTest.await(() -> call(new Function("getRetrieveDaily", Arrays.asList(new Uint256(0), new Address(ME)), List.of()), 0).signum() > 0, 20000));
        // The TTC income: the interest CDS accrues, recorded each period.
        board.findViewById(R.id.item_staking_ttc).performClick();
        RecyclerView income = launch(started(3000)).findViewById(R.id.token_detail_rv);
        assertTrue(SendTest.await(() -> income.getAdapter().getItemCount() > 0, 10000));
        // The income list must hold an interest record of +0.000005 TTC.
        assertTrue(texts(income).containsAll(List.of("[ TTC Interest ]", "+0.000005 TTC")));

        board.findViewById(R.id.my_back_layout_right_iv2).performClick();
        Activity ntfs = launch(started(3000));
        RecyclerView rows = ntfs.findViewById(R.id.recycle_view);
        // Exactly two notifications: the liquidation and the welcome.
        assertTrue(SendTest.await(() -> rows.getAdapter().getItemCount() == 2, 10000));
        assertTrue(texts(rows).containsAll(List.of("Debt liquidated", "Welcome to Tigris")));
        // The first notification's card opens the risk screen with its staking rates.
        rows.getChildAt(0).findViewById(R.id.item_tigris_ntf_card).performClick();
        Activity risk = launch(started(3000));
        assertTrue(SendTest.await(() -> AppHost.visibleTexts(risk).containsAll(List.of("Current staking rate", "0%", "66.67%")), 10000));
    }

    /** J40: the borrowing half of the dashboard shows where the backend's data opens it for the wallet. */
    @Test
    public void borrowingShowsWhereTheDataOpensIt() throws Exception {
        // State 2 keeps the borrowing half hidden; set before the dashboard starts so the first
        // load sees it.
        AppHost.backend.state().account(ME).tigrisState = 2;
        send(new Function("collateralTTC", List.of(), List.of()), E18.multiply(BigInteger.valueOf(100)));
        WalletPrefs.setHaveStaked(true);
        openGuide();
        ActivityController<TigrisActivity> dashboard = Robolectric.buildActivity(TigrisActivity.class, started(3000)).setup();
        Activity board = dashboard.get();
        View borrowing = board.findViewById(R.id.tigris_borrowing_title_layout);
        assertTrue(SendTest.await(() -> "100".equals(text(board, R.id.tigris_staking_balance)), 10000));
        assertEquals(View.GONE, borrowing.getVisibility());
        // Changing to 0 and reloading must make the borrowing half appear.
        AppHost.backend.state().account(ME).tigrisState = 0;
        dashboard.pause().resume();
        assertTrue(SendTest.await(() -> borrowing.getVisibility() == View.VISIBLE, 10000));
    }

    /** J41 rules: CLAY needs staked TTC first; too little, too many decimals, more than the balance, no agreement. */
    @Test
    public void stakeRefusesBadInput() throws Exception {
        // Stake screen reached through guide and entrance, with nothing staked yet.
        Activity stake = open(open(openGuide(), R.id.tigris_text), R.id.i_stake_layout);
        assertTrue(SendTest.await(() -> text(stake, R.id.still_borrow_x).equals(stake.getString(R.string.min_amount_x, "1")), 10000));
        stake.findViewById(R.id.choose_token_content_layout).performClick();
        SendTest.clickText(SendTest.popupViews(stake), "CLAY");
        // Picking CLAY with no TTC staked shows the reminder dialog and leaves TTC selected.
        TextView reminder = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_content);
        assertEquals(stake.getString(R.string.clay_deposit_reminder_content), reminder.getText().toString());
        assertEquals("TTC", text(stake, R.id.choose_token_symbol));
        // Each pair is an input and the error it must show; the third is more than the balance
        // holds.
        String[][] refused = {{"0.5", stake.getString(R.string.deposit_amount_cannt_less_x, "1")},
                {"1.1234567", stake.getString(R.string.string_id_ttc_sum_point, 6)},
                {"100000000", stake.getString(R.string.string_id_balance_not_enough)}};
        for (String[] each : refused) {
            type(stake, each[0]);
            assertEquals(each[1], text(stake, R.id.amount_error));
            stake.findViewById(R.id.tigris_text).performClick();
            // An input with an error must not bring up the PIN popup.
            assertTrue(!pinShown(stake));
        }
        type(stake, "10");
        assertEquals("", text(stake, R.id.amount_error));
        // Unticking the agreement alone blocks the PIN; ticking it again lets the valid 10
        // through.
        stake.findViewById(R.id.agreement_check).performClick();
        stake.findViewById(R.id.tigris_text).performClick();
        assertTrue(!pinShown(stake));
        stake.findViewById(R.id.agreement_check).performClick();
        stake.findViewById(R.id.tigris_text).performClick();
        assertTrue(pinShown(stake));
    }

    /** Opens the dashboard's claim popup, taps its button and types the PIN. */
    private static void claim(Activity board, int button) {
        // Opens the claim popup; the popup with the close view and shown on screen gets the given
        // button, deposit to re-stake or withdraw to take out.
        board.findViewById(R.id.staking_to_be_claimed_layout).performClick();
        for (View popup : SendTest.popupViews(board)) {
            if (popup.findViewById(R.id.tigris_claim_reward_close) != null && popup.isShown()) {
                popup.findViewById(button).performClick();
            }
        }
        SendTest.typeInPopup(board, SendTest.PIN);
    }

    /** Whether the PIN popup is up. */
    private static boolean pinShown(Activity activity) {
        // The PIN popup is told apart from other popups by its password field; hidden popups do
        // not count.
        for (View popup : SendTest.popupViews(activity)) {
            if (popup.findViewById(R.id.pwd_layout_et) != null && popup.isShown()) {
                return true;
            }
        }
        return false;
    }

    /** Sends a CDS call from the test wallet straight to the chain, as set-up. */
    private static void send(Function function, BigInteger value) throws Exception {
        // Gas price comes from the node and gas limit is fixed at 500000; value is in the smallest
        // unit. A null error means the node accepted the transaction, not that it was mined.
        RawTransactionManager sender = new RawTransactionManager(ContractCalls.web3j, Credentials.create(DappTest.KEY));
        assertTrue(sender.sendTransaction(ContractCalls.web3j.ethGasPrice().send().getGasPrice(), BigInteger.valueOf(500000),
                CDS, FunctionEncoder.encode(function), value).getError() == null);
    }

    /** Taps the dapp tab's Tigris entry and opens the guide. */
    private Activity openGuide() throws Exception {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_tab)).getChildAt(0)).getChildAt(2).performClick();
        // The dapp tab is the third child of the toolbar's first group; its list fills once data
        // has come.
        RecyclerView dapps = main.findViewById(R.id.dapp_main_rv);
        assertTrue(SendTest.await(() -> dapps.getAdapter() != null && dapps.getAdapter().getItemCount() > 0, 10000));
        // Drains intents the main screen started on its own, so the next poll sees only the Tigris
        // entry's.
        while (AppHost.nextStarted(200) != null) {
            // what the main screen started by itself
        }
        // A RecyclerView creates no child views until laid out, so the loop below would find
        // nothing without this.
        layOut(dapps);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < dapps.getChildCount(); i++) {
            ArrayList<View> each = new ArrayList<>();
            // findViewsWithText matches parts of texts, ignoring case, so the equality check keeps
            // only rows whose text is exactly Tigris.
            dapps.getChildAt(i).findViewsWithText(each, "Tigris", View.FIND_VIEWS_WITH_TEXT);
            for (View view : each) {
                if ("Tigris".equals(((TextView) view).getText().toString())) {
                    found.add(dapps.getChildAt(i));
                }
            }
        }
        // The first matching row's button starts the guide; with no match, get(0) throws.
        found.get(0).findViewById(R.id.tv_bind).performClick();
        return launch(AppHost.nextStarted(3000));
    }

    /** The next screen the app started, letting the app's delayed messages run meanwhile. */
    private static Intent started(long millis) {
        // A one-slot array, since the lambda can only assign through an effectively final holder.
        // Returns null when nothing started in time.
        Intent[] next = new Intent[1];
        SendTest.await(() -> (next[0] = AppHost.nextStarted(0)) != null, millis);
        return next[0];
    }

    /**
     * Word 0 of getTTCCollateralInfo: the wallet's staked TTC in the smallest unit.
     */
    private static BigInteger collateral() {
        return call(new Function("getTTCCollateralInfo", Arrays.asList(new Address(ME)), List.of()), 0);
    }

    /**
     * Wraps the checked exception so it can be used inside await lambdas.
     */
    private static BigInteger token(String address) {
        try {
            return ContractCalls.getTokenBalance(ME, address);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The CDS contract's view function's answer word at index. */
    private static BigInteger call(Function function, int index) {
        // An eth_call at the latest block with the wallet as sender, so nothing is sent or paid.
        try {
            String out = ContractCalls.web3j.ethCall(Transaction.createEthCallTransaction(ME,
                    CDS, FunctionEncoder.encode(function)),
                    DefaultBlockParameterName.LATEST).send().getValue();
            // The result is 0x followed by 64-hex-digit words; index 0 takes characters 2 to 66
            // and index 1 characters 66 to 130, read as unsigned.
            return new BigInteger(out.substring(2 + 64 * index, 2 + 64 * (index + 1)), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every action screen takes its amount in the same amount_input_et field.
     */
    private static void type(Activity action, String amount) {
        ((EditText) action.findViewById(R.id.amount_input_et)).setText(amount);
        SendTest.await(() -> true, 0);
    }

    /** A finger's tap at the view's centre, given to the window as laid out; the screen it starts. */
    private static Intent fingerTap(Activity activity, int id) {
        // The centre comes from the view's window position plus half its size, e.g. a 200×100
        // button at (40, 500) is tapped at (140, 550).
        SendTest.await(() -> true, 0);
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // Down at time 0 and up 10 ms later at the same point, dispatched from the decor view so
        // hit testing decides which view gets it.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = started(3000);
        assertNotNull("the tap started nothing", next);
        return next;
    }

    /** Taps the view and launches the screen it starts. */
    private static Activity open(Activity from, int id) throws Exception {
        // Waits up to 3 seconds for the started screen; launch then needs a non-null intent.
        from.findViewById(id).performClick();
        return launch(started(3000));
    }

    /** Starts the screen as the system does, up to the window's focus. */
    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The activity class is loaded by the name in the intent's component; setup runs create,
        // start, resume and visible.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().windowFocusChanged(true).get();
    }

    /**
     * An exact 4000×8000 box, large enough that lists show all their rows here.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 8000);
    }

    /**
     * Lays out first so RecyclerView rows exist, then gathers texts in depth-first order.
     */
    private static List<String> texts(View root) {
        layOut(root);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Any TextView subclass counts, so buttons and edit fields add their texts too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not on screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
