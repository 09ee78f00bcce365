package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.ReportActivity;
import com.velverio.wallet.activity.SplashActivity;
import com.velverio.wallet.activity.VoteDetailActivity;
import com.velverio.wallet.activity.VoteRecordActivity;
import com.velverio.wallet.activity.WebActivity;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.TitleContentTwoLinesView;

import app.proto.Record3;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.tx.Transfer;
import org.web3j.utils.Convert;
import org.web3j.utils.Numeric;

/** J20 voting for a node from the vote tab and from a node's page, J21 the vote records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VoteTest {
    private static final String PIN = "123456";
    private static final String[] WORDS = "test test test test test test test test test test test junk".split(" ");
    private static final String BETA = "t0b0b0000000000000000000000000000000000002";
    private static final String DELTA = "t0d0d0000000000000000000000000000000000004";
    /** The vote's memo as the app puts it in the transaction's data. */
    private static final String MEMO_HEX = Numeric.toHexString("ufo:1:event:vote".getBytes());
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHost.startStandIns();
        wallet(WORDS);
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void voteFromTheList() throws Exception {
        Activity main = openVoteTab();
        assertEquals("Votes: 2,000", text(row(main, "Beta node"), R.id.tv_vote_num));
        voteFor(main, "Beta node");
        EthBlock.TransactionObject tx = lastTx();
        assertEquals(WalletUtils.normalizeToHex(BETA), tx.getTo());
        assertEquals(BigInteger.ZERO, tx.getValue());
        assertEquals(MEMO_HEX, tx.getInput());
        // The record (23005) was taken: the list reloads with this wallet's node in the header
        // and its vote counted with the wallet's balance.
        assertTrue(AppHost.waitFor(() -> "Beta node".equals(text(main.getWindow().getDecorView(), R.id.tv_node_name)), 10000));
        assertEquals(votesWithMine(2000), text(row(main, "Beta node"), R.id.tv_vote_num));
    }

    @Test
    public void voteFromTheNodePageThenChangeNode() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("velverio://vote?node_address=" + DELTA))
                .setClass(app, SplashActivity.class);
        AppHost.launch(link);
        // The splash starts the main screen and the node's page over it.
        Intent one = AppHost.nextStarted(5000);
        Intent two = AppHost.nextStarted(5000);
        boolean detailFirst = one.getComponent().getClassName().equals(VoteDetailActivity.class.getName());
        AppHost.launch(detailFirst ? two : one);
        Activity detail = AppHost.launch(detailFirst ? one : two);
        assertTrue(detail instanceof VoteDetailActivity);
        TextView address = ((TitleContentTwoLinesView) detail.findViewById(R.id.vote_detail_address)).getContentView();
        assertTrue(AppHost.waitFor(() -> DELTA.equals(address.getText().toString()), 10000));
        assertEquals("Delta node", text(detail.getWindow().getDecorView(), R.id.big_title));
        assertEquals("25%", text(detail.getWindow().getDecorView(), R.id.tv_mine_block_rate));

        // Tapping the address opens the report page for it, which sends to the feedback page.
        address.performClick();
        Intent reportIntent = AppHost.nextStarted(2000);
        assertEquals(ReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        Activity report = AppHost.launch(reportIntent);
        assertTrue(AppHost.visibleTexts(report).contains(DELTA));
        report.findViewById(R.id.report_submit).performClick();
        Intent feedback = AppHost.nextStarted(2000);
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("web_url").contains("feedback"));

        detail.findViewById(R.id.stv_vote).performClick();
        assertEquals(detail.getString(R.string.string_id_vote_rule), confirmDialog());
        confirmVote(detail);
        assertEquals(WalletUtils.normalizeToHex(DELTA), lastTx().getTo());
        assertEquals(detail.getString(R.string.string_id_delay), text(detail.getWindow().getDecorView(), R.id.stv_vote));

        // Opening the vote tab again, the running vote is for a node of another kind: voting for
        // a kind-1 node warns first, and going on opens the vote window.
        Activity main = openVoteTab();
        assertTrue(AppHost.waitFor(() -> "Delta node".equals(text(main.getWindow().getDecorView(), R.id.tv_node_name)), 10000));
        // The header's votes are the wallet's balance over the node's, which count this vote.
        String delta = votesWithMine(1000).substring("Votes: ".length());
        assertTrue(AppHost.waitFor(() -> text(main.getWindow().getDecorView(), R.id.tv_vote_num).endsWith("/" + delta), 10000));
        row(main, "Beta node").findViewById(R.id.tv_vote).performClick();
        assertEquals(main.getString(R.string.vote_for_two_node_content), confirmDialog());
        assertTrue(AppHost.waitFor(() -> findPopup(R.id.wn_vote_node_name) != null && "Beta node".equals(
                text(findPopup(R.id.wn_vote_node_name).findViewById(R.id.wn_vote_node_name), R.id.content_tv)), 10000));
    }

    /** With a vote recorded, the vote button does nothing until the node's page has loaded. */
    @Test
    public void voteWaitsForTheNode() {
        Record3 mine = new Record3();
        mine.visible = true;
        WalletHelper.openVoteDetailActivity(app, 0, "t0unknown", mine);
        Activity detail = AppHost.launch(AppHost.nextStarted(1000));
        detail.findViewById(R.id.stv_vote).performClick();
        assertNull(findPopup(R.id.wn_vote_gas_fee));
    }

    @Test
    public void tooLittleBalanceIsRefused() throws Exception {
        // A new wallet holding 105 TTC: a vote needs 100 plus the 10 its votes lock.
        wallet(WalletPrefs.createMnemonic());
        Web3j web3j = AssetsTest.web3j();
        Transfer.sendFunds(web3j, Credentials.create("0x59c6995e998f97a5a0044966f0945389dc9e86dae88c7a8412f4603b6b78690d"),
                WalletUtils.normalizeToHex(WalletPrefs.getTtcAddress()), new BigDecimal(105), Convert.Unit.ETHER).send();
        Activity main = openVoteTab();
        row(main, "Beta node").findViewById(R.id.tv_vote).performClick();
        confirmDialog();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_confirm) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel_confirm).isShown(), 10000);
        assertEquals(main.getString(R.string.string_id_balance_not_enough),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_cancel_title));
        assertNull(findPopup(R.id.wn_vote_gas_fee));
    }

    /** J20, J21: a new vote for a node of the same kind replaces the running one; the records tell both, with rewards. */
    @Test
    public void newVoteReplacesTheOldThenTheRecordsOpenTheirPage() throws Exception {
        Activity main = openVoteTab();
        voteFor(main, "Beta node");
        assertTrue(AppHost.waitFor(() -> "Beta node".equals(text(main.getWindow().getDecorView(), R.id.tv_node_name)), 10000));
        ShadowToast.reset();
        row(main, "Alpha node").findViewById(R.id.tv_vote).performClick();
        confirmVote(main);
        assertTrue(AppHost.waitFor(() -> "Alpha node".equals(text(main.getWindow().getDecorView(), R.id.tv_node_name)), 10000));
        assertEquals(votesWithMine(5000), text(row(main, "Alpha node"), R.id.tv_vote_num));
        assertEquals("Votes: 2,000", text(row(main, "Beta node"), R.id.tv_vote_num));
        // The record icon of the vote tab's title.
        ((View) main.findViewById(R.id.campaign_srl).getParent()).findViewById(R.id.iv_button3).performClick();
        Intent recordsIntent = AppHost.nextStarted(2000);
        assertEquals(VoteRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());
        Activity records = AppHost.launch(recordsIntent);
        RecyclerView list = records.findViewById(R.id.vote_record_rv);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 2, 10000));
        assertEquals("Alpha node", text(list.getChildAt(0), R.id.item_vote_record_vote_name));
        assertTrue(text(list.getChildAt(0), R.id.item_vote_record_vote_duration).startsWith("Expires in"));
        View record = list.getChildAt(1);
        assertEquals("Beta node", text(record, R.id.item_vote_record_vote_name));
        assertTrue(text(record, R.id.item_vote_record_vote_duration).startsWith("Lasted"));
        assertTrue(text(record, R.id.item_vote_record_vote_reward).matches("\\+0\\.0*[1-9]\\d*TTC"));
        record.performClick();
        Intent page = AppHost.nextStarted(2000);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("node?id=" + BETA));
        assertEquals(BETA, page.getStringExtra("back_title"));
    }

    /** What the import path (SetPwdAgainActivity) does with these words and the PIN. */
    private void wallet(String[] words) throws Exception {
        org.web3j.crypto.WalletFile file = WalletPrefs.createWalletFromMnemonic(PIN, words);
        WalletUtils.resetAppData(app);
        WalletPrefs.saveMnemonics(words);
        WalletPrefs.saveWallet(file);
        WalletPrefs.setHaveWallet(true);
    }

    /** Starts the app from its launcher, opens the main screen it starts and taps the vote tab. */
    private Activity openVoteTab() {
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity main = AppHost.launch(AppHost.nextStarted(5000));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.toolbar_tab)).getChildAt(0)).getChildAt(1).performClick();
        return main;
    }

    /** Votes for the node in the vote tab's list: rule prompt, vote window, PIN, then the record. */
    private static void voteFor(Activity main, String title) {
        row(main, title).findViewById(R.id.tv_vote).performClick();
        assertEquals(main.getString(R.string.string_id_vote_rule), confirmDialog());
        // The window shows the 10 TTC the vote locks (10 votes × power 1).
        assertEquals("10TTC", text(popup(R.id.wn_vote_gas_fee).findViewById(R.id.wn_vote_gas_fee), R.id.content_tv));
        confirmVote(main);
    }

    private static void confirmVote(Activity activity) {
        popup(R.id.wn_vote_gas_fee).findViewById(R.id.stv_vote).performClick();
        ((EditText) popup(R.id.pwd_layout_et).findViewById(R.id.pwd_layout_et)).setText(PIN);
        assertTrue(AppHost.waitFor(() -> activity.getString(R.string.vote_suc_toast)
                .equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    /** The node list's row with that title, once the list shows it. */
    private static View row(Activity main, String title) {
        RecyclerView list = main.findViewById(R.id.recycle_view);
        View[] found = new View[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (title.equals(text(list.getChildAt(i), R.id.tv_node_name))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no row " + title, found[0]);
        return found[0];
    }

    /** Confirms the dialog on screen and returns its title (or its text when it has none). */
    private static String confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        String title = root.findViewById(R.id.confirm_cancel_title).getVisibility() == View.VISIBLE
                ? text(root, R.id.confirm_cancel_title) : text(root, R.id.confirm_cancel_content);
        dialog.findViewById(R.id.confirm_cancel_confirm).performClick();
        return title;
    }

    /** The popup window (added to the window manager) that holds a view of that id, once shown. */
    private static View popup(int id) {
        View[] found = new View[1];
        AppHost.waitFor(() -> (found[0] = findPopup(id)) != null, 10000);
        assertNotNull("no popup with " + id, found[0]);
        return found[0];
    }

    /** The topmost window that holds a view of that id, or null. */
    private static View findPopup(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View root = windows.getRootView(names[i]);
            if (root != null && root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A node's votes as the list shows them, the seeded ones (TTC) and the wallet's balance on the chain. */
    private static String votesWithMine(long seeded) throws Exception {
        Web3j web3j = AssetsTest.web3j();
        BigInteger balance = web3j.ethGetBalance(TgeTest.ME, DefaultBlockParameterName.LATEST).send().getBalance();
        return "Votes: " + WalletUtils.formatLargeNumber(new BigDecimal(balance).movePointLeft(18).add(BigDecimal.valueOf(seeded)));
    }

    private static EthBlock.TransactionObject lastTx() throws Exception {
        Web3j web3j = AssetsTest.web3j();
        List<EthBlock.TransactionResult> txs = web3j.ethGetBlockByNumber(DefaultBlockParameterName.LATEST, true)
                .send().getBlock().getTransactions();
        return (EthBlock.TransactionObject) txs.get(txs.size() - 1).get();
    }
}
