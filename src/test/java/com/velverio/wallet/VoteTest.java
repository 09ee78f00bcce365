package com.velverio.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velverio.wallet.activity.MainActivity;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.http.HttpService;

/** J20 voting for a node from the vote tab and from a node's page, J21 the vote records. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {
    private static final String PIN = "123456";
    private static final String ALPHA = "t0a11ce00000000000000000000000000000000001";

    @Before
    public void setUp() throws Exception {
        AppHost.startStandIns();
        String[] words = "test test test test test test test test test test test junk".split(" ");
        // What the import path (SetPwdAgainActivity, source 1) does with the chain's test mnemonic.
        org.web3j.crypto.WalletFile file = WalletPrefs.createWalletFromMnemonic(PIN, words);
        WalletUtils.resetAppData(RuntimeEnvironment.getApplication());
        WalletPrefs.saveMnemonics(words);
        WalletPrefs.saveWallet(file);
    }

    @After
    public void tearDown() {
        AppHost.stopStandIns();
    }

    @Test
    public void voteFromTheList() throws Exception {
        Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView list = main.findViewById(R.id.recycle_view);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() > 0, 10000));
        System.out.println(AppHost.visibleTexts(main));
        list.getChildAt(0).findViewById(R.id.tv_vote).performClick();
        // First vote: the rule prompt, confirmed.
        Dialog rule = ShadowDialog.getLatestDialog();
        System.out.println(texts(rule.getWindow().getDecorView()));
        rule.findViewById(R.id.confirm_cancel_confirm).performClick();
        View window = waitForWindow(R.id.wn_vote_gas_fee);
        System.out.println(texts(window));
        window.findViewById(R.id.stv_vote).performClick();
        View pin = waitForWindow(R.id.pwd_layout_et);
        ((EditText) pin.findViewById(R.id.pwd_layout_et)).setText(PIN);
        assertTrue(AppHost.waitFor(() -> main.getString(R.string.vote_suc_toast).equals(ShadowToast.getTextOfLatestToast()), 20000));
        EthBlock.TransactionObject tx = lastTx();
        System.out.println(tx.getTo() + " " + tx.getValue() + " " + tx.getInput());
        AppHost.waitFor(() -> false, 2000);
        System.out.println(AppHost.visibleTexts(main));
    }

    private static EthBlock.TransactionObject lastTx() throws Exception {
        Web3j web3j = Web3j.build(new HttpService("http://127.0.0.1:" + AppHost.chain.getPort() + "/"));
        List<EthBlock.TransactionResult> txs = web3j.ethGetBlockByNumber(DefaultBlockParameterName.LATEST, true)
                .send().getBlock().getTransactions();
        return (EthBlock.TransactionObject) txs.get(txs.size() - 1).get();
    }

    /** The topmost window (popup) that holds a view of that id. */
    private static View waitForWindow(int id) {
        View[] found = new View[1];
        AppHost.waitFor(() -> {
            WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
            String[] names = wm.getViewRootNames();
            for (int i = names.length - 1; i >= 0; i--) {
                View root = wm.getRootView(names[i]);
                if (root != null && root.findViewById(id) != null && root.isShown()) {
                    found[0] = root;
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull("no window with " + id, found[0]);
        return found[0];
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
