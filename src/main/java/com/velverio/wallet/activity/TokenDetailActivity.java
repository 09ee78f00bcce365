/*
 * Shows one token's balances and its paged bill history. onCreate resolves the token from the
 * "symbol" extra, falling back to the token with id 0, styles the header, sizes the title bar
 * under a transparent status bar and asks WalletRequests for the first page of records. Replies
 * arrive as Messages on handler, and handleMessage merges them into bills before refreshUi redraws
 * the list and re-reads the token from TokenDao. The record-type menu, the transfer screen and the
 * receipt screen are reached through click listeners, and a transfer that returns RESULT_OK for
 * request code 23 reloads the list from the start.
 */
package com.velverio.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proto.BillItem;
import app.proto.bill.model.Bills.BillPage;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.velverio.wallet.R;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.cache.TokenPriceDao;
import com.velverio.wallet.adapter.BillListAdapter;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.HintPopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements Handler.Callback so that replies posted to handler reach handleMessage on the looper
 * of the thread that built the activity.
 */
public class TokenDetailActivity extends BaseActivity implements Handler.Callback {

    TextView tvBackTitle, tvNoData, tvTotal, tvLegalCurrency, tvSymbol, tvAvailable, tvFrozen;
    ImageView ivLogo, ivBack, ivRecordTypeOption;
    LinearLayout llBackLayout, llHeaderContent;
    ViewGroup vgAssetLayout;
    View vHeader;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView rv_bill;
    RelativeLayout rlHeaderRoot;
    CoordinatorLayout coordinatorLayout;
    RelativeLayout rlTitleBar;
    /**
     * Set in onCreate as status bar height plus the title bar dimension.
     */
    int titleBarHeight;
    /**
     * Stays 0 until the first window focus, when the header root has been measured.
     */
    int headerRootHeight;
    /**
     * These two stay 0 for any symbol without its own case in onCreate.
     */
    int logoRes;
    int logoWhiteRes;
    HintPopupWindow dropdownPopup;
    int systemUiFlags;
    AppBarLayout appBarLayout;
    TokenModel tokenModel;

    /**
     * handleMessage clears or appends to this same list object, then refreshUi notifies the
     * adapter that was built from it.
     */
    ArrayList<BillItem> bills = new ArrayList();
    private BillListAdapter billAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Sent with every getRecords call, and changed only by selectRecordType.
     */
    int recordType = 0;
    /**
     * Cleared by handleMessage whenever any reply arrives, whatever its what code.
     */
    boolean loading = false;
    boolean hasMore = false;
    Handler handler = new Handler(this);

    /**
     * Makes the layout work in onWindowFocusChanged run once, on the first gain of focus.
     */
    private boolean firstFocus = true;

    void displayReceipt() {
        if(tokenModel == null) {
            return;
        }
        String symbol = tokenModel.symbol;
        Intent intent = new Intent(activity, ReceiptsActivity.class);
        // ReceiptsActivity receives the token by its symbol, the same key that launch uses for
        // this screen.
        intent.putExtra("symbol", symbol);
        activity.startActivity(intent);
    }

    void gotoTransfer() {
        if (tokenModel != null) {
            String symbol = tokenModel.symbol;
            // The 23 here is the request code that onActivityResult checks before it reloads the
            // records.
            TransactionActivity.launch(activity, "", symbol, 23);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the transfer screen started by gotoTransfer reports
        // RESULT_OK, and a start offset of 0L asks for the first page again.
        if (requestCode == 23 && resultCode == RESULT_OK && tokenModel != null) {
            swipeRefreshLayout.setRefreshing(true);
            WalletRequests.getRecords(activity, recordType, 0L, tokenModel.getTokenId(), handler);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each reply ends the pull-to-refresh spinner, whether it is a success, an error or an
        // unknown code.
        swipeRefreshLayout.setRefreshing(false);
        loading = false;
        switch (msg.what) {
            case 1006:
                // On 1006, hasMore is forced true. Here it means the last page has come, so the
                // list requests no further page until a refresh.
                hasMore = true;
                // The object may carry text to show in a toast, and any object that is not a
                // String is ignored.
                if (msg.obj instanceof String) {
                    ToastUtil.showShortOrNull((String) msg.obj);
                }
                refreshUi();
                break;
            case 1005:
                if (msg.obj instanceof BillPage) {
                    BillPage billPage = (BillPage) msg.obj;
                    // An arg1 of 0 marks a reload from the start, so the old rows are dropped
                    // before the new page is appended, and any other value appends to the rows
                    // already held.
                    if (msg.arg1 == 0) {
                        bills.clear();
                    }
                    bills.addAll(Arrays.asList(billPage.items));
                    // The server's flag replaces the local one on every successful page.
                    hasMore = billPage.hasMore;
                }
                refreshUi();
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_detail);
        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // every view field used below is null until this runs.
        ButterKnife.bind(this);
        // Lays the content out under the status bar and makes that bar transparent, which is why
        // the title bar height below adds the status bar height.
        systemUiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        tokenModel = TokenDao.getBySymbol(getIntent().getStringExtra("symbol"));
        if (tokenModel == null) {
            // When no token matches the symbol, or the extra is absent, the token with id 0 is
            // shown instead, and if that is missing too no records are requested.
            tokenModel = TokenDao.getById(0);
        }
        layoutManager = new LinearLayoutManager(activity);
        rv_bill.setLayoutManager(layoutManager);
        billAdapter = new BillListAdapter(activity, bills);
        rv_bill.setAdapter(billAdapter);
        if (tokenModel != null) {
            switch (tokenModel.symbol) {
                case "TTC":
                    vHeader.setBackgroundResource(R.drawable.blue_light_gradient);
                    logoRes = R.mipmap.logo_ttc;
                    logoWhiteRes = R.mipmap.logo_ttc_white;
                    break;
                case "CLAY":
                    vHeader.setBackgroundResource(R.drawable.clay_blue_gradient);
                    logoRes = R.mipmap.logo_clay;
                    logoWhiteRes = R.mipmap.logo_clay_white;
                    break;
                case "CCNY":
                    vHeader.setBackgroundResource(R.drawable.cfiat_gradient);
                    logoRes = R.mipmap.logo_ccny;
                    logoWhiteRes = R.mipmap.logo_ccny_white;
                    break;
                case "CUSD":
                    vHeader.setBackgroundResource(R.drawable.cfiat_gradient);
                    logoRes = R.mipmap.logo_cusd;
                    logoWhiteRes = R.mipmap.logo_cusd_white;
                    break;
                case "ACN":
                    vHeader.setBackgroundResource(R.drawable.green_gradient);
                    logoRes = R.mipmap.logo_acn;
                    logoWhiteRes = R.mipmap.logo_acn_white;
                    break;
                case "CKRW":
                    vHeader.setBackgroundResource(R.drawable.cfiat_gradient);
                    logoRes = R.mipmap.logo_ckrw;
                    logoWhiteRes = R.mipmap.logo_ckrw_white;
                    break;
                // An unlisted symbol gets only the grey background and leaves logoRes and
                // logoWhiteRes at 0.
                default:
                    vHeader.setBackgroundResource(R.drawable.grey_gradient);
                    break;
            }
        }
        llBackLayout.setOnClickListener(new TokenDetailBackClickListener(this));
        appBarLayout.addOnOffsetChangedListener(new TokenDetailOffsetListener(this));
        swipeRefreshLayout.setOnRefreshListener(new TokenDetailRefreshListener(this));
        rv_bill.addOnScrollListener(new TokenDetailScrollListener(this));

        int statusBarHeight = WalletUtils.getStatusBarHeight(activity);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTitleBar.getLayoutParams();
        // For example, a 72px status bar plus a 144px title_bar_hei gives 216px, so the bar fills
        // the area drawn under the transparent status bar.
        titleBarHeight = statusBarHeight + getResources().getDimensionPixelSize(R.dimen.title_bar_hei);
        lp.height = titleBarHeight;
        rlTitleBar.setLayoutParams(lp);

        RelativeLayout.LayoutParams headerLp = (RelativeLayout.LayoutParams) llHeaderContent.getLayoutParams();
        // Places the header content just below the stretched title bar, plus one standard margin.
        headerLp.topMargin = lp.height + getResources().getDimensionPixelSize(R.dimen.basic_activity_margin);
        llHeaderContent.setLayoutParams(headerLp);

        // Fills the header from the cached model before any network reply arrives.
        refreshHeader();
        if (tokenModel != null) {
            swipeRefreshLayout.setRefreshing(true);
            WalletRequests.getRecords(activity, recordType, 0L, tokenModel.getTokenId(), handler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have real sizes only after layout, so the first focus gain is the earliest point
        // where getHeight can be trusted.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vHeader.getLayoutParams();
            // For example, header content 400px tall gives a 200px bottom margin, so the
            // background view ends halfway down the content.
            lp.bottomMargin = llHeaderContent.getHeight() / 2;
            vHeader.setLayoutParams(lp);
            headerRootHeight = rlHeaderRoot.getHeight();
        }
    }

    void showRecordTypeOption() {
        ArrayList<String> texts = new ArrayList();
        ArrayList<View.OnClickListener> clickListeners = new ArrayList();
        final String title0 = getString(R.string.string_id_full);
        final String title2 = getString(R.string.withdrawals);
        final String title3 = getString(R.string.deposits);
        // Labels and listeners pair by index: "full" goes to the first listener, "deposits" to the
        // third and "withdrawals" to the second.
        final View.OnClickListener listener0 = new TokenDetailFirstClickListener(this);
        final View.OnClickListener listener3 = new TokenDetailSecondClickListener(this);
        final View.OnClickListener listener2 = new TokenDetailThirdClickListener(this);
        texts.add(title0);
        texts.add(title3);
        texts.add(title2);
        clickListeners.add(listener0);
        clickListeners.add(listener2);
        clickListeners.add(listener3);
        getResources().getDimension(R.dimen.basic_activity_margin);
        // The returned popup is kept in dropdownPopup so that selectRecordType can dismiss it
        // after a choice.
        dropdownPopup = WalletHelper.showPopupMenu(activity, dropdownPopup, texts, clickListeners, ivRecordTypeOption, 4, -1);
        dropdownPopup.setOnDismissListener(new TokenDetailDismissListener(this));
        // The icon shows the open state while the menu is up, and the dismiss listener is handed
        // this activity.
        ivRecordTypeOption.setImageResource(R.drawable.bill_type_up_select);
    }

    private void refreshUi() {
        // The empty hint depends only on the rows held, so it also shows after an error when
        // nothing has loaded yet.
        if (bills.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        billAdapter.setNoMoreData(hasMore);
        billAdapter.notifyDataSetChanged();
        if (tokenModel != null) {
            // Re-reads the token from the cache on every refresh, so a null lookup leaves
            // tokenModel null and later record requests are skipped.
            tokenModel = TokenDao.getBySymbol(tokenModel.symbol);
            refreshHeader();
        }
    }

    private void refreshHeader() {
        if (tokenModel != null && tokenModel.totalSum != null) {
            BigDecimal totalAmount = new BigDecimal(tokenModel.totalSum);
            // The raw sum is divided by decimals and truncated to six places, for example 1500000
            // over 1000000 gives 1.500000, and a zero divisor makes BigDecimal throw
            // ArithmeticException.
            BigDecimal displayAmount = totalAmount.divide(new BigDecimal(tokenModel.decimals), 6, BigDecimal.ROUND_DOWN);
            tvTotal.setText(WalletUtils.formatLargeNumber(displayAmount));
            // Only these three symbols replace the logo, and any other keeps the image it already
            // has.
            switch (tokenModel.symbol) {
                case "TTC":
                    ivLogo.setImageResource(R.mipmap.logo_ttc_white);
                    break;
                case "CLAY":
                    ivLogo.setImageResource(R.mipmap.logo_clay_white);
                    break;
                case "ACN":
                    ivLogo.setImageResource(R.mipmap.logo_acn_white);
                    break;
            }
            tvSymbol.setText(tokenModel.symbol);
            // Missing lockdrop and empty pledge values are written back to the model as "0", so
            // the BigDecimal parsing below does not fail on them.
            if (tokenModel.lockdropSum == null) {
                tokenModel.lockdropSum = "0";
            }
            if (TextUtils.isEmpty(tokenModel.pledgeAmount)) {
                tokenModel.pledgeAmount = "0";
            }
            // The available figure adds lockdropSum, pledgeAmount and tigrisProcessing in raw
            // units, and toUnitAmount then converts the sum for display.
            BigDecimal balance = new BigDecimal(tokenModel.lockdropSum).add(new BigDecimal(tokenModel.pledgeAmount).add(new BigDecimal(tokenModel.tigrisProcessing)));
            tvAvailable.setText(WalletUtils.formatLargeNumber(WalletUtils.toUnitAmount(balance)));
            BigDecimal frozenSum = new BigDecimal(tokenModel.frozeSum).divide(new BigDecimal(tokenModel.decimals), 6, BigDecimal.ROUND_DOWN);
            tvFrozen.setText(WalletUtils.formatLargeNumber(frozenSum));
            // The fiat value is shown only while the token with id 0 is cached: the raw total
            // times rate, converted to units, then times the cached price.
            if (TokenDao.getById(0) != null) {
                BigDecimal legalCurrency = WalletUtils.toUnitAmount(totalAmount.multiply(new BigDecimal(tokenModel.rate)));
                tvLegalCurrency.setText(WalletUtils.formatApproxValue(WalletUtils.formatLargeNumber(legalCurrency.multiply(new BigDecimal(TokenPriceDao.getPrice())))));
            }
        }
    }

    /**
     * The symbol extra set here is the one onCreate reads to find the token.
     */
    public static void launch(Context context, String symbol) {
        Intent intent = new Intent(context, TokenDetailActivity.class);
        intent.putExtra("symbol", symbol);
        context.startActivity(intent);
    }

    // Switches the record filter, closes the menu and reloads the first page.
    static void selectRecordType(TokenDetailActivity target, int type) {
        // The new filter is stored before the request so that later pages and reloads use it too.
        target.recordType = type;
        HintPopupWindow popup = target.dropdownPopup;
        if (popup != null) {
            popup.dismiss();
        }
        TokenModel model = target.tokenModel;
        // The request starts from offset 0L, so handleMessage replaces the rows held rather than
        // appending to them.
        if (model != null) {
            WalletRequests.getRecords(target.activity, target.recordType, 0L, model.getTokenId(), target.handler);
        }
    }
}
