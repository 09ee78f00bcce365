/*
 * Lists records across symbols, passing an empty symbol to getTigrisRecords, filtered by a type
 * picked from a popup on the title bar's right icon. The first request goes out on the first
 * window-focus change, and selectType sends a new one each time the filter changes. Replies land
 * in ResultHandler. It replaces or appends rows in the bills list shared with the adapter, then
 * redraws through the static refreshBillList. The title text follows the chosen type.
 */
package com.velverio.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.TigrisBillListAdapter;
import com.velverio.wallet.model.SelectNameModel;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.MyBackWhiteTvLayout;
import com.velverio.wallet.widget.HintPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import app.proto.Chunk;
import app.proto.Update;

public class TigrisTxListActivity extends BaseActivity {

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView rv_bill;

    MyBackWhiteTvLayout myBackWhiteTvLayout;

    ViewGroup vgNoDataLayout;

    TextView tvNoData;

    /**
     * Created in a field initializer while the activity is built on the main thread, so the
     * handler is tied to the main looper and its handleMessage can touch views.
     */
    ResultHandler handler = new ResultHandler();
    /**
     * The same instance is the adapter's data and is changed in place.
     */
    ArrayList<Chunk> bills = new ArrayList<>();
    /**
     * Filter type sent with each request; 0 is all, and showTypeOptions maps its entries to 0
     * through 6.
     */
    int billType = 0;
    boolean hasMore = false;
    boolean loading;
    /**
     * Ensures the first request is sent only once.
     */
    boolean firstFocus = true;

    LinearLayoutManager layoutManager;
    private TigrisBillListAdapter adapter;
    private HintPopupWindow optionPopup;

    /**
     * A static package-level method, so classes outside the activity can redraw using its current
     * bills and hasMore; the no-data group shows only when the list is empty.
     */
    static void refreshBillList(TigrisTxListActivity target) {
        if (target.bills.size() == 0) {
            target.vgNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            target.vgNoDataLayout.setVisibility(View.GONE);
        }
        target.adapter.setNoMoreData(target.hasMore);
        target.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigris_tx_list);
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2));
        ButterKnife.bind(this);

        tvNoData.setText(R.string.no_transactions);
        myBackWhiteTvLayout.getTitleView().setText(R.string.transactions);
        // The down arrow marks the closed picker; showTypeOptions switches it to the up arrow
        // while the popup is open.
        myBackWhiteTvLayout.getRightIcon().setImageResource(R.mipmap.arrow_down_white_border);
        myBackWhiteTvLayout.getRightIcon().setVisibility(View.VISIBLE);
        myBackWhiteTvLayout.getBackView().setOnClickListener(new TigrisTxListBackListener(this));
        myBackWhiteTvLayout.getRightIcon().setOnClickListener(new TigrisTxListClickListener(this));

        layoutManager = new LinearLayoutManager(activity);
        rv_bill.setLayoutManager(layoutManager);
        adapter = new TigrisBillListAdapter(activity, bills);
        rv_bill.setAdapter(adapter);
        rv_bill.addOnScrollListener(new TigrisTxListScrollListener(this));
        swipeRefreshLayout.setOnRefreshListener(new TigrisTxListRefreshListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This checks only firstFocus, so the first focus change triggers the load whether focus
        // was gained or lost.
        if (firstFocus) {
            firstFocus = false;
            WalletRequests.INSTANCE.getTigrisRecords(activity, 0, billType, "", 0, handler);
            // The spinner is turned on after the request is sent; ResultHandler turns it off on
            // any reply.
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TigrisTxListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Type numbers don't follow list order. Interest is type 3 but listed last: tapping it calls
     * selectType(3), which retitles the screen to the interest string.
     */
    final void showTypeOptions() {
        ArrayList<SelectNameModel> items = new ArrayList<>();
        String sFull = getString(R.string.string_id_full);
        String sStaking = getString(R.string.tigris_staking);
        String sWithdraw = getString(R.string.withdraw);
        String sBorrow = getString(R.string.borrow);
        String sRepay = getString(R.string.repay);
        String sLiquidationRepay = getString(R.string.debt_liquidation);
        String sInterest = getString(R.string.interest);
        View.OnClickListener fullClickListener = view -> selectType(0);
        View.OnClickListener stakingListener = view -> selectType(1);
        View.OnClickListener withdrawListener = view -> selectType(2);
        View.OnClickListener borrowListener = view -> selectType(4);
        View.OnClickListener repayListener = view -> selectType(5);
        View.OnClickListener liquidationRepayListener = view -> selectType(6);
        View.OnClickListener interestListener = view -> selectType(3);
        items.add(new SelectNameModel(sFull, fullClickListener));
        items.add(new SelectNameModel(sStaking, stakingListener));
        items.add(new SelectNameModel(sWithdraw, withdrawListener));
        // When getTigrisState returns 2, the entries for types 4, 5 and 6 are left out, so the
        // popup shows four entries instead of seven.
        if (WalletPrefs.getTigrisState() != 2) {
            items.add(new SelectNameModel(sBorrow, borrowListener));
            items.add(new SelectNameModel(sRepay, repayListener));
            items.add(new SelectNameModel(sLiquidationRepay, liquidationRepayListener));
        }
        items.add(new SelectNameModel(sInterest, interestListener));
        // Stored so selectType can dismiss it.
        optionPopup = WalletHelper.showNamePopup(activity, optionPopup, items, myBackWhiteTvLayout.getRightIcon());
        optionPopup.setOnDismissListener(new TigrisTxListDismissListener(this));
        myBackWhiteTvLayout.getRightIcon().setImageResource(R.mipmap.arrow_up_white_border);
    }

    /**
     * Sets the filter, closes the popup, requests page position 0 with the spinner on, then
     * retitles; a type outside 0 to 6 keeps the old title.
     */
    private void selectType(int selectedType) {
        billType = selectedType;
        if (optionPopup != null) {
            optionPopup.dismiss();
        }
        WalletRequests.INSTANCE.getTigrisRecords(activity, 0, billType, "", 0, handler);
        swipeRefreshLayout.setRefreshing(true);

        switch (billType) {
            case 0:
                myBackWhiteTvLayout.getTitleView().setText(R.string.transactions);
                break;
            case 1:
                myBackWhiteTvLayout.getTitleView().setText(R.string.tigris_staking);
                break;
            case 2:
                myBackWhiteTvLayout.getTitleView().setText(R.string.withdraw);
                break;
            case 3:
                myBackWhiteTvLayout.getTitleView().setText(R.string.interest);
                break;
            case 4:
                myBackWhiteTvLayout.getTitleView().setText(R.string.borrow);
                break;
            case 5:
                myBackWhiteTvLayout.getTitleView().setText(R.string.repay);
                break;
            case 6:
                myBackWhiteTvLayout.getTitleView().setText(R.string.debt_liquidation);
                break;
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing activity's bills, hasMore and views.
     */
    class ResultHandler extends Handler {

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1086: // record page loaded
                    if (msg.obj instanceof Update.Changes) {
                        Update.Changes changes = (Update.Changes) msg.obj;
                        // An arg1 of 0 clears the list first; any other value appends to it.
                        if (msg.arg1 == 0) {
                            bills.clear();
                        }
                        bills.addAll(Arrays.asList(changes.chunks));
                        hasMore = changes.enabled;
                    }

                    refreshBillList(TigrisTxListActivity.this);
                    break;
                case 1087: // record request failed
                    // A failure only shows a toast; the list is not redrawn and keeps its rows.
                    if (msg.obj instanceof String) {
                        ToastUtil.showShortOrNull((String) msg.obj);
                    }
                    break;
            }
            // Runs for every message whatever its code, so each reply clears loading and stops the
            // spinner.
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
