/*
 * Shows one token's balance header and its paged record list, set up from the "symbol" extra that
 * start puts in the launch intent. onCreate picks one of two layouts. TTC and CLAY get the staking
 * header and the fixed record type 3. CCNY, CKRW and CUSD get the borrow header and a record-type
 * picker. loadBills sends a header request and a records request, and both reply to the shared
 * handler. handleMessage stores each result and then redraws either the header or the list, while
 * selectBillType and reloadBills are package-level static ways into the private loading path.
 */
package com.velverio.wallet.activity;

import app.text.GeneralUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.MyBackWhiteTvLayout;
import com.velverio.wallet.widget.HintPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;

import app.proto.Chunk;
import tigris.api.proto.model.BorrowMessages.BorrowInfo;
import app.proto.Update;
import tigris.api.proto.model.StakingMessages.StakingBalance;

/**
 * Implements Handler.Callback so replies posted to the handler field reach handleMessage on the
 * main thread, where the activity and that field are created.
 */
public class TigrisTokenDetailActivity extends BaseActivity implements Handler.Callback {

    MyBackWhiteTvLayout myBackLayout;

    RelativeLayout rlHeaderRoot;

    View vHeader;

    LinearLayout llHeaderContent;
    TextView tvTotal;
    ViewGroup vgEqualAssetLayout;
    TextView tvLegalCurrency;
    TextView tvEqualAssetSymbol;
    TextView tvBalanceTitle;
    TextView tvAvailable;
    TextView tvFirstColumnTitle;
    TextView tvFrozen;
    TextView tvSecondColumnTitle;
    ViewGroup vgThirdColumn;
    TextView tvThirdTitle;
    TextView tvThirdColumnTitle;
    TextView tvRecordTitle;
    TextView tvBillTypeName;
    ImageView ivRecordTypeOption;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rv_bill;
    TextView tvNoData;

    LinearLayoutManager layoutManager;
    private TigrisBillListAdapter adapter;

    /**
     * Set only by a 1092 reply, and when non-null it takes priority over equalAssetInfo in
     * refreshHeader.
     */
    private StakingBalance tokenInfo;
    /**
     * Set only by a 1094 reply, and shown only while tokenInfo is still null.
     */
    private BorrowInfo equalAssetInfo;

    /**
     * Replaced in onCreate by the intent extra; the layout switch and every request key off it.
     */
    private String symbol = "";
    /**
     * This same list instance is handed to the adapter, so handleMessage changes it in place and
     * then only needs notifyDataSetChanged.
     */
    ArrayList<Chunk> bills = new ArrayList<>();
    /**
     * Record filter sent with each records request: 0 at start, 3 for TTC and CLAY, and whatever
     * selectBillType stores; refreshBillList labels only 0, 4 and 5.
     */
    int billType = 0;
    boolean loading = false;
    boolean hasMore = false;
    /**
     * Lets onWindowFocusChanged adjust the header only the first time the window gains focus.
     */
    private boolean firstFocus = true;
    /**
     * Kept so selectBillType can dismiss the popup that showRecordTypeOption opened.
     */
    HintPopupWindow optionPopup;

    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Every reply, header ones included, stops the spinner and clears loading, so the first
        // reply from a loadBills call ends the refresh indicator.
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        switch (msg.what) {
            case 1092: // staking balance loaded
                if (msg.obj instanceof StakingBalance) {
                    tokenInfo = (StakingBalance) msg.obj;
                    refreshHeader();
                }
                break;
            case 1094: // borrow info loaded
                if (msg.obj instanceof BorrowInfo) {
                    equalAssetInfo = (BorrowInfo) msg.obj;
                    refreshHeader();
                }
                break;
            case 1086: // record page loaded
                if (msg.obj instanceof Update.Changes) {
                    Update.Changes changes = (Update.Changes) msg.obj;
                    // An arg1 of 0 means the reply starts a fresh list, so old rows are dropped;
                    // any other value appends to the rows already held.
                    if (msg.arg1 == 0) {
                        bills.clear();
                    }
                    bills.addAll(Arrays.asList(changes.chunks));
                    // The reply's enabled flag is kept as hasMore and passed to the adapter in
                    // refreshBillList.
                    hasMore = changes.enabled;
                }
                // This runs even when obj is not an Update.Changes, so the type label and the empty
                // view still update.
                refreshBillList();
                break;
            case 1087: // record request failed
                // A failed page keeps the rows already loaded; hasMore is forced true before the
                // redraw.
                hasMore = true;
                if (msg.obj instanceof String) {
                    // Only String payloads become toast text; any other payload is ignored.
                    ToastUtil.showShortOrNull((String) msg.obj);
                }
                refreshBillList();
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing for a
        // plain Handler.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tigris_token_detail);
        WalletPrefs.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.tigris_blue2));
        // Binding must follow setContentView, since the binding looks up every view field in the
        // inflated layout; all those fields are null before this line.
        ButterKnife.bind(this);

        symbol = getIntent().getStringExtra("symbol");
        // TTC and CLAY use the fixed filter 3; below they also hide the type picker and get the
        // income record title.
        if (symbol.equals("TTC") || symbol.equals("CLAY")) {
            billType = 3;
        }
        layoutManager = new LinearLayoutManager(activity);
        rv_bill.setLayoutManager(layoutManager);
        adapter = new TigrisBillListAdapter(activity, bills);
        rv_bill.setAdapter(adapter);
        myBackLayout.getTitleView().setText(symbol);

        // Symbols outside these five keep the layout's default visibility and titles.
        switch (symbol) {
            case "TTC":
            case "CLAY":
                vgEqualAssetLayout.setVisibility(View.GONE);
                vgThirdColumn.setVisibility(View.VISIBLE);
                tvBillTypeName.setVisibility(View.GONE);
                ivRecordTypeOption.setVisibility(View.GONE);
                tvBalanceTitle.setText(getString(R.string.staking_balance_symbol, symbol));
                tvFirstColumnTitle.setText(R.string.yesterday_income_ttc);
                tvSecondColumnTitle.setText(R.string.interest_earned_ttc);
                tvThirdColumnTitle.setText(R.string.annualized_income_rate);
                tvRecordTitle.setText(R.string.income_record);
                break;
            case "CCNY":
            case "CKRW":
            case "CUSD":
                vgEqualAssetLayout.setVisibility(View.VISIBLE);
                vgThirdColumn.setVisibility(View.GONE);
                tvBillTypeName.setVisibility(View.VISIBLE);
                ivRecordTypeOption.setVisibility(View.VISIBLE);
                tvBalanceTitle.setText(R.string.amount_borrowed);
                tvFirstColumnTitle.setText(R.string.service_fee);
                tvSecondColumnTitle.setText(R.string.service_rate);
                break;
        }

        // Each listener object gets this activity so it can call back into it.
        myBackLayout.getBackView().setOnClickListener(new TigrisTokenDetailBackListener(this));

        swipeRefreshLayout.setOnRefreshListener(new TigrisTokenDetailRefreshListener(this));
        rv_bill.addOnScrollListener(new TigrisTokenDetailScrollListener(this));
        // Before any reply both info fields are null, so this call leaves the header as the layout
        // defines it.
        refreshHeader();
        // The spinner is turned on by hand because setRefreshing(true) does not fire the refresh
        // listener; handleMessage turns it off.
        swipeRefreshLayout.setRefreshing(true);

        // Loads page position 0 together with the header info.
        loadBills(0, billType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have real sizes only after layout, and the first focus gain comes after the first
        // layout pass, so the measuring happens here and not in onCreate.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vHeader.getLayoutParams();
            // The background view's bottom margin is half the content height; for example, content
            // 480 px tall gives a 240 px margin.
            layoutParams.bottomMargin = llHeaderContent.getHeight() / 2;
            vHeader.setLayoutParams(layoutParams);

            int vHeaderMinHeight = rlHeaderRoot.getHeight();
        }
    }

    /**
     * Opens a popup anchored to the option icon with three entries (all, borrow, repay), each with
     * its own listener object built on this activity.
     */
    void showRecordTypeOption() {
        ArrayList<SelectNameModel> items = new ArrayList<>();
        String sFull = getString(R.string.string_id_full);
        String sBorrow = getString(R.string.borrow);
        String sRepay = getString(R.string.repay);
        View.OnClickListener fullClickListener = new TigrisTokenDetailClickListener(this);
        View.OnClickListener borrowClickListener = new TigrisTokenDetailTypeFourListener(this);
        View.OnClickListener repayClickListener = new TigrisTokenDetailTypeFiveListener(this);
        items.add(new SelectNameModel(sFull, fullClickListener));
        items.add(new SelectNameModel(sBorrow, borrowClickListener));
        items.add(new SelectNameModel(sRepay, repayClickListener));
        float paddingDp = getResources().getDimension(R.dimen.basic_activity_margin);
        // showNamePopup receives the previous popup and returns the one shown; storing it lets
        // selectBillType dismiss it later.
        optionPopup = WalletHelper.showNamePopup(activity, optionPopup, items, ivRecordTypeOption);
        optionPopup.setOnDismissListener(new TigrisTokenDetailDismissListener(this));
        // While the popup is open the icon shows the up arrow; the dismiss listener set above is
        // given this activity.
        ivRecordTypeOption.setImageResource(R.mipmap.arrow_up_white_border);
    }

    /**
     * A static package-level entry, so classes outside this one can run the private loadBills with
     * a chosen page position and type.
     */
    static void reloadBills(TigrisTokenDetailActivity target, long pagePosition, int billType) {
        target.loadBills(pagePosition, billType);
    }

    private void refreshBillList() {
        // Only 0, 4 and 5 have labels; type 3, used by TTC and CLAY, leaves the text unchanged,
        // and that label is hidden for those symbols anyway.
        switch (billType) {
            case 0:
                tvBillTypeName.setText(R.string.string_id_full);
                break;
            case 4:
                tvBillTypeName.setText(R.string.borrow);
                break;
            case 5:
                tvBillTypeName.setText(R.string.repay);
                break;
        }
        if (bills.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        adapter.setNoMoreData(hasMore);
        // A full redraw is used because a reply can either replace or append rows.
        adapter.notifyDataSetChanged();
    }

    private void refreshHeader() {
        // Staking info takes priority: once tokenInfo is set, a later borrow reply is stored but
        // not shown; with both null nothing changes.
        if (tokenInfo != null) {
            tvTotal.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(tokenInfo.total)));
            // Yesterday's income and interest earned get a leading "+", so a formatted amount X is
            // shown as "+X".
            tvAvailable.setText(GeneralUtils.newBuilderWith("+").append(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(tokenInfo.yesterdayIncome))).toString());
            tvFrozen.setText(GeneralUtils.newBuilderWith("+").append(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(tokenInfo.interestEarned))).toString());
            tvThirdTitle.setText(tokenInfo.annualRate+"%");
        } else if (equalAssetInfo != null) {
            tvTotal.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(equalAssetInfo.borrowed)));
            tvAvailable.setText(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(equalAssetInfo.serviceFee)));
            tvFrozen.setText(equalAssetInfo.serviceRate + "%");
            // The equivalent value gets a leading "≈" and the fixed symbol label TTC.
            tvLegalCurrency.setText(GeneralUtils.newBuilderWith("≈").append(WalletUtils.formatLargeNumber(WalletUtils.toDecimalAmount(equalAssetInfo.equivalentValue))).toString());
            tvEqualAssetSymbol.setText("TTC");
        }
    }

    /**
     * Puts the "symbol" extra that onCreate reads.
     */
    public static void start(Context context, String symbol) {
        Intent starter = new Intent(context, TigrisTokenDetailActivity.class);
        starter.putExtra("symbol", symbol);
        context.startActivity(starter);
    }

    /**
     * Stores the type, closes the popup if one is open and reloads from page position 0.
     */
    static void selectBillType(TigrisTokenDetailActivity target, int billType) {
        target.billType = billType;
        HintPopupWindow optionPopup = target.optionPopup;
        if (optionPopup != null) {
            optionPopup.dismiss();
        }
        target.loadBills(0, target.billType);
    }

    /**
     * Every call, paging included, also re-requests the header info, so each load produces two
     * replies on the handler.
     */
    private void loadBills(long pagePosition, int billType) {
        if (symbol.equals("TTC") || symbol.equals("CLAY")) {
            WalletRequests.INSTANCE.getStakingInfo(activity, symbol, handler);
        } else {
            WalletRequests.INSTANCE.getBorrowInfo(activity, symbol, handler);
        }
        WalletRequests.INSTANCE.getTigrisRecords(activity, pagePosition, billType, symbol, 0, handler);
    }
}
