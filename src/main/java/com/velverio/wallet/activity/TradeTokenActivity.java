/*
 * Runs a trading screen for a token paired with TTC. It shows buyer and seller order books and
 * 24-hour market stats, checks the price and amount the user enters, and handles the results of
 * sending and cancelling orders. Almost every asynchronous result comes back as a Message code to
 * handleMessage on the main-thread handler. The same handler runs self-rescheduling loops that
 * onCreate starts: market data, local orders and balances. selectToken switches the active pair
 * and resets contract address, precision, spread, last price, lists and inputs before reloading
 * them. Contract limits and the last execution price are read on an RxJava io thread, while an
 * executor started in onStart runs a sync task every 5 seconds until onStop.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.prefs.CurrencyPrefs;

import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDefer;
import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.BuyerOrderAdapter;
import com.velverio.wallet.adapter.MyTokenOrderAdapter;
import com.velverio.wallet.adapter.SellerOrderAdapter;
import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.cache.TdexOrderDao;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.cache.TokenPriceDao;
import com.velverio.wallet.event.RefreshBalanceEvent;
import com.velverio.wallet.model.ContractModel;
import com.velverio.wallet.model.TdexOrder;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.util.Amounts;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.HintPopupWindow;
import com.velverio.wallet.widget.MyAlignLeftTabLayout;
import com.velverio.wallet.widget.PasswordPopup;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleEditClearView;
import com.velverio.wallet.widget.TitleViewSlide;
import com.velverio.wallet.widget.TradeTokenWindow;
import com.velverio.wallet.widget.customSeekBar.BubbleSeekBar;
import com.velverio.wallet.widget.customSeekBar.SeekBarProgressController;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import app.proto.BuyerOrder;
import proto.tdex.api.model.market.MarketSnapshot;
import app.proto.Batch2;

/**
 * Implements Handler.Callback so that handleMessage receives both its own scheduled messages (4 to
 * 9) and the result codes from the request and contract helpers it passes handler to.
 */
public class TradeTokenActivity extends BaseActivity implements Handler.Callback {


    TitleViewSlide titleViewSlide;

    ViewGroup vgUpDown24;

    ViewGroup vgHighest24;
    ViewGroup vgLowest24;
    ViewGroup vgVol24;

    /**
     * These four value views are not bound directly; onCreate finds each one inside its stat
     * group.
     */
    private TextView tvUpDownValue, tvHighestValue, tvLowestValue, tvVolValue;
    TextView tvLastOrderPrice;
    TextView tvLastOrderPriceLegal;

    TextView tvPriceLegacy;

    RecyclerView rvBuyerOrder;
    RecyclerView rvSellerOrder;
    /**
     * The adapters are given the buyerOrders and sellerOrders list instances themselves, so the
     * lists are cleared and refilled in place and then notified, never replaced.
     */
    private BuyerOrderAdapter buyerAdapter;
    private SellerOrderAdapter sellerAdapter;

    MyAlignLeftTabLayout myOrderTab;
    LinearLayoutManager myOrderLayoutManager;
    private MyTokenOrderAdapter myOrderAdapter;

    TextView tvTrade;
    TitleEditClearView tecPrice;
    TitleEditClearView tecAmount;
    BubbleSeekBar seekBar;
    TextView tvEqualTTC;

    TextView tvAmountAvailable;
    RecyclerViewBindTitle rvMyOrder;
    MyAlignLeftTabLayout tradeTab;
    PasswordPopup tradeSheet;

    TextView tvNoData;
    /**
     * Handler(Callback) uses the looper of the constructing thread, which is the main thread for
     * an activity, so every case in handleMessage may touch views.
     */
    Handler handler = new Handler(this::handleMessage);
    /**
     * Trade pairs filled by message 1044. While the list is empty, onStart requests them again.
     */
    private ArrayList<Batch2.Items.Item> tokenList = new ArrayList<>();

    private ArrayList<BuyerOrder> buyerOrders = new ArrayList<>();

    private ArrayList<BuyerOrder> sellerOrders = new ArrayList<>();
    /**
     * Shared with myOrderAdapter. loadMyOrders replaces its contents wholesale from TdexOrderDao.
     */
    ArrayList<TdexOrder> myOrders = new ArrayList<>();

    /**
     * selectedToken.start identifies the pair for snapshot requests and is compared with msg.arg1,
     * and selectedToken.end is the TokenDao id used for selectedTokenModel.
     */
    Batch2.Items.Item selectedToken = null;
    TokenModel selectedTokenModel = null;
    //1 - buy, 2 - sell
    int tradeType = 1, myOrderType = 1;
    /**
     * Kept as strings and parsed with BigDecimal at each use. They start as "0", which parses to
     * zero.
     */
    String price = "0", amount = "0";

    int pollCount = 0;
    boolean noMoreOrders = false;
    /**
     * Set true by selectToken and cleared by the first snapshot that matches the pair, so the
     * price field is auto-filled at most once per selection.
     */
    private boolean autoFillPrice = true;
    EditText etPrice;
    EditText etAmount;
    /**
     * Passed to every approve and sell-order contract call made in handleMessage.
     */
    String privateKey = "";
    TdexOrder selectedOrder = null;
    /**
     * Chosen from the token tag in selectToken. Limit reads, allowance approvals and orders all
     * target this contract.
     */
    String contractAddress = "";
    /**
     * Largest allowed distance of an order price from lastPrice. Zero or less means it is not
     * loaded, and loadTradeLimits then fetches it.
     */
    private BigDecimal priceSpread = BigDecimal.ZERO;
    /**
     * Zero means the contract's order precision has not been read for the current pair. It scales
     * both the spread and the market price.
     */
    private int tokenPrecision = 0;
    TdexOrder pendingOrder = new TdexOrder();
    /**
     * Hash of the last sent order or cancellation. It stays non-empty until message 9 finds that
     * hash in TdexOrderDao.
     */
    private String pendingTxId = "";
    /**
     * While true, every loadMyOrders call also queues message 9, so the loading indicator stays up
     * until the transaction shows in local storage.
     */
    private boolean orderSent = false;
    /**
     * Price times amount in TTC, computed by updateEqualTtc. The trade button checks it against
     * the 2 TTC minimum and the balance.
     */
    BigDecimal tradeTotal;
    /**
     * Null until updateLastPrice first runs. The trade button ignores clicks while it is null.
     */
    private BigDecimal lastPrice;
    /**
     * Allowed number of price decimals, 18 minus tokenPrecision.
     */
    int maxPriceDecimals = 0;
    int ttcBlack, ttcBlue, ttcWhite, ttcGreen, ttcRed;
    /**
     * Holds the price-loading subscribers. onStop clears it so that pending contract reads stop
     * delivering.
     */
    private CompositeDisposable disposables;

    private ScheduledFuture<?> pollFuture;
    /**
     * Recreated in each onStart and shut down in each onStop. pollFuture is the periodic sync task
     * running on it.
     */
    private ScheduledExecutorService pollExecutor;

    private TradeTokenWindow orderDialog;

    private HintPopupWindow tokenPickerPopup;

    /**
     * Shows the entered price in local currency: price times TokenPriceDao price. For example,
     * price "2" with token price "0.5" gives 1, shown as "≈", the formatted 1 and a currency code.
     * Does nothing until both the token and its model are selected.
     */
    static void updatePriceLegacy(TradeTokenActivity activity) {
        if (activity.selectedToken != null && activity.selectedTokenModel != null) {
            String tokenPrice = TokenPriceDao.getPrice();
            BigDecimal legal = new BigDecimal(activity.price).multiply(new BigDecimal(tokenPrice));
            StringBuilder builder = new StringBuilder().append("\u2248").append(WalletUtils.formatLargeNumber(legal));
            int currencyType = CurrencyPrefs.getCurrencyType();
            // Currency type 2 maps to USD, 3 to KRW, 4 to VND, and any other value to CNY.
            activity.tvPriceLegacy.setText(builder.append(currencyType != 2 ? currencyType != 3 ? currencyType != 4 ? "CNY" : "VND" : "KRW" : "USD").toString());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Object o;
        // Every case returns false, so the message is reported as not consumed.
        switch (msg.what) {
            // Market loop: reloads contract limits and the order-book snapshot, then re-arms
            // itself every 3 seconds even with no token selected. It stops only when onDestroy
            // removes message 4.
            case 4:
                if (selectedToken != null) {
                    loadTradeLimits();
                    if (selectedToken != null) {
                        WalletRequests.loadMarketSnapshot(activity, selectedToken.start, handler);
                    }


                }
                handler.sendEmptyMessageDelayed(4, 3000L);
                return false;

            // Local order loop: every 3 seconds it rereads my orders from TdexOrderDao, with no
            // network call here.
            case 5:
                pollCount = 0;
                loadMyOrders(0);
                handler.sendEmptyMessageDelayed(5, 3000L);

                return false;

            // Sends the sell order after the allowance step. Token units are amount times the
            // model's decimals, truncated. For example, "1.5" × "1000000" gives 1500000, and the
            // price is multiplied by ETHER_IN_WEI and truncated the same way.
            case 6:
                BigInteger orderTokenNum = new BigDecimal(amount).multiply(new BigDecimal(selectedTokenModel.decimals)).toBigInteger();
                BigInteger orderPriceWei = new BigDecimal(price).multiply(ContractCalls.ETHER_IN_WEI).toBigInteger();
                ContractCalls.sendSellTokenOrder(WalletPrefs.getTtcAddress(), orderTokenNum, orderPriceWei, privateKey, contractAddress, handler);
                return false;

            // Balance loop: posts a RefreshBalanceEvent and re-arms every 30 seconds. It removes
            // queued 7 and 8 first so only one of each is pending, and schedules 8 three seconds
            // later to read the refreshed token row.
            case 7:
                EventBus.getDefault().post(new RefreshBalanceEvent());
                handler.removeMessages(7);
                handler.sendEmptyMessageDelayed(7, 30 * 1000);
                handler.removeMessages(8);
                handler.sendEmptyMessageDelayed(8, 3000);
                return false;

            // Rereads the selected token from TokenDao so the available balance and seek bar range
            // reflect the refreshed data.
            case 8:
                if (selectedTokenModel != null) {
                    selectedTokenModel = TokenDao.getById(selectedTokenModel.getTokenId());
                    refreshAvailable();
                }
                return false;
            // Ends the pending-send state once the transaction hash is stored locally. If it is
            // not there yet, nothing changes, and the next loadMyOrders asks again.
            case 9:
                if (!pendingTxId.isEmpty()) {
                    if (TdexOrderDao.findByTxHash(pendingTxId) != null) {
                        pendingTxId = "";
                        orderSent = false;
                        dismissLoading();
                    }
                }

                return false;

            // Trade pair list arrived: replaces tokenList, selects the first pair and shows the
            // switch icon only when there is more than one pair to choose.
            case 1044:
                o = msg.obj;
                if (o instanceof Batch2) {
                    Batch2 holder = (Batch2) o;
                    tokenList.clear();

                    Collections.addAll(tokenList, holder.body.entries);
                    if (tokenList.size() > 0) {
                        selectToken(tokenList.get(0));
                        if (tokenList.size() > 1) {
                            titleViewSlide.setIconVisibility(View.VISIBLE);
                        }
                    }
                }
                return false;

            // Request error: hides loading and shows the message text if one was sent.
            case 1045:
                dismissLoading();
                o = msg.obj;
                if (o instanceof String) {
                    ToastUtil.showShortOrNull((String) o);
                }

                return false;

            case 1046:
                o = msg.obj;
                if (o instanceof MarketSnapshot) {
                    MarketSnapshot snapshot = (MarketSnapshot) o;
                    //if user has switched to another token, the snapshot won't be the one user want to check
                    if (msg.arg1 == selectedToken.start) {
                        // The lists are cleared and refilled in place, and updateMarketStats
                        // notifies both adapters.
                        buyerOrders.clear();
                        sellerOrders.clear();
                        buyerOrders.addAll(Arrays.asList(snapshot.buyers));
                        sellerOrders.addAll(Arrays.asList(snapshot.sellers));
                        updateMarketStats(snapshot);

                        // Fills the price only if the field is empty and auto-fill is still on. A
                        // buy takes the first buyer entry's price and a sell the first seller
                        // entry's. For example, a buyer list starting at "0.12" fills "0.12" and
                        // puts the cursor at the end.
                        if (TextUtils.isEmpty(etPrice.getText()) && autoFillPrice) {
                            String priceToFill = "";
                            if (tradeType == 1) {

                                if (buyerOrders.size() > 0) {
                                    priceToFill = buyerOrders.get(0).price;
                                }
                            } else if (tradeType == 2) {
                                if (sellerOrders.size() > 0) {
                                    priceToFill = sellerOrders.get(0).price;
                                }
                            }

                            if (!TextUtils.isEmpty(priceToFill)) {
                                etPrice.setText(priceToFill);
                                etPrice.setSelection(etPrice.getText().toString().length());

                            }
                        }
                        // Cleared after the first matching snapshot whether or not a price was
                        // filled, so later snapshots never overwrite what the user types.
                        autoFillPrice = false;
                    }
                }
                return false;

            case 1047:
                dismissLoading();
                o = msg.obj;
                if (o instanceof String) {
                    ToastUtil.showShortOrNull((String) o);
                }

                return false;


            //blockchain interaction
            case 10010:
                o = msg.obj;
                // Allowance result for a sell. With zero allowance, the full token amount is
                // approved. A smaller nonzero allowance is reset to zero first. Otherwise the
                // order goes out at once; for example, needing 1500000 with 2000000 allowed sends
                // immediately.
                if (o instanceof BigInteger) {
                    BigInteger allowance = (BigInteger) o;

                    BigInteger priceWei = new BigDecimal(price).multiply(ContractCalls.ETHER_IN_WEI).toBigInteger();
                    BigInteger tokenNum = new BigDecimal(amount).multiply(new BigDecimal(selectedTokenModel.decimals)).toBigInteger();
                    if (allowance.equals(BigInteger.ZERO)) {
                        ContractCalls.approveToken(
                                WalletPrefs.getTtcAddress(),
                                tokenNum,
                                privateKey,
                                selectedTokenModel.tokenAddress,
                                contractAddress,
                                handler);

                    } else if (allowance.compareTo(tokenNum) < 0) {
                        //not enough, approve 0 first

                        ContractCalls.approveToken(WalletPrefs.getTtcAddress(),
                                BigInteger.ZERO,
                                privateKey,
                                selectedTokenModel.tokenAddress,
                                contractAddress,
                                handler);

                    } else {
                        //if allowance is enough
                        ContractCalls.sendSellTokenOrder(WalletPrefs.getTtcAddress(), tokenNum, priceWei, privateKey, contractAddress, handler);

                    }
                }

                return false;


            // Allowance query failed: hides loading and shows the failure result in the order
            // dialog.
            case 10011:
                dismissLoading();
                orderDialog.showResult(getString(R.string.send_order_fail), false);

                return false;

            // Result after an approval step. If the allowance is still zero, the full amount is
            // approved; otherwise message 6 sends the order one second later. The token amount is
            // also recorded on pendingOrder.
            case 10012:
                o = msg.obj;
                if (o instanceof BigInteger) {
                    BigInteger allowance = (BigInteger) o;
                    BigInteger tokenNum = new BigDecimal(amount).multiply(new BigDecimal(selectedTokenModel.decimals)).toBigInteger();
                    if (allowance.equals(BigInteger.ZERO)) {
                        ContractCalls.approveToken(WalletPrefs.getTtcAddress(),
                                tokenNum,
                                privateKey,
                                selectedTokenModel.tokenAddress,
                                contractAddress,
                                handler);
                    } else {
                        handler.sendEmptyMessageDelayed(6, 1000);

                    }

                    pendingOrder.totalAmount = tokenNum.toString();
                    pendingOrder.price = amount;

                }

                return false;

            // Send failure that may carry error text, which is toasted after the dialog shows
            // failure.
            case 10013:

                dismissLoading();

                orderDialog.showResult(getString(R.string.send_order_fail), false);

                o = msg.obj;
                if (o instanceof String) {
                    ToastUtil.showShortOrNull((String) o);
                }

                return false;

            // Order sent: remembers the hash, shows success, clears the inputs and reloads orders.
            // Loading is not dismissed here; message 9 does that once the hash is stored locally.
            case 10020:
                o = msg.obj;
                if (o instanceof String) {
                    pendingTxId = (String) o;
                    orderDialog.showResult(getString(R.string.send_order_suc), true);
                    clearInputs();
                    orderSent = true;
                    pollCount = 0;
                    loadMyOrders(0);
                }
                return false;

            case 10021:

                dismissLoading();
                orderDialog.showResult(getString(R.string.send_order_fail), false);

                return false;


            // Handled like 10020: stores the hash, marks orderSent and reloads so message 9 can
            // end the loading state.
            case 10018:
                o = msg.obj;
                if (o instanceof String) {
                    pendingTxId = (String) o;
                    orderDialog.showResult(getString(R.string.send_order_suc), true);
                    clearInputs();
                    orderSent = true;

                    pollCount = 0;
                    loadMyOrders(0);


                }
                return false;


            case 10019:
                dismissLoading();
                orderDialog.showResult(getString(R.string.send_order_fail), false);

                return false;


            // Cancellation sent: same pending-hash tracking as an order send, but the inputs are
            // left as they are.
            case 10022:
            case 10050:
                o = msg.obj;
                if (o instanceof String) {
                    pendingTxId = (String) o;
                    orderDialog.showResult(getString(R.string.cancel_my_token_order_suc), true);
                    orderSent = true;

                    pollCount = 0;
                    loadMyOrders(0);
                }
                return false;


            // Cancellation failed: hides loading and shows the cancel failure result.
            case 10023:
            case 10051:
                dismissLoading();

                orderDialog.showResult(getString(R.string.cancel_my_token_order_fail), false);
                return false;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_token);
        // bind runs after setContentView because ButterKnife looks the views up in the content
        // view just set.
        ButterKnife.bind(this);

        ContractModel.getAllContractInfo(activity, null);

        // Created before loadTradeLimits at the end of onCreate, which adds its subscriber to this
        // container.
        disposables = new CompositeDisposable();

        //hide until the token list is loaded
        titleViewSlide.setIconVisibility(View.INVISIBLE);
        titleViewSlide.setBackClickListener(new TradeBackClickListener(this));
        // Tapping the title text opens the pair picker, as the icon listener can too.
        titleViewSlide.findViewById(R.id.ll_title_name).setOnClickListener(v -> showTokenPicker());
        titleViewSlide.setIconClickListener(new TradeTokenClickListener(this));
        titleViewSlide.setSubtitle(true, "/TTC");

        // All four stat rows use one layout, so each value and name view is found by the same ids
        // inside its own group.
        tvUpDownValue = vgUpDown24.findViewById(R.id.exchange_name_value_value);
        tvHighestValue = vgHighest24.findViewById(R.id.exchange_name_value_value);
        tvLowestValue = vgLowest24.findViewById(R.id.exchange_name_value_value);
        tvVolValue = vgVol24.findViewById(R.id.exchange_name_value_value);

        TextView key1, key2, key3, key4;
        key1 = vgUpDown24.findViewById(R.id.exchange_name_value_name);
        key2 = vgHighest24.findViewById(R.id.exchange_name_value_name);
        key3 = vgLowest24.findViewById(R.id.exchange_name_value_name);
        key4 = vgVol24.findViewById(R.id.exchange_name_value_name);
        key1.setText(R.string.up_down_24h);
        key2.setText(R.string.highest_24h);
        key3.setText(R.string.lowest_24h);
        key4.setText(R.string.vol_24h);

        buyerAdapter = new BuyerOrderAdapter(activity, buyerOrders);
        sellerAdapter = new SellerOrderAdapter(activity, sellerOrders);


        rvBuyerOrder.setLayoutManager(new LinearLayoutManager(activity));
        rvBuyerOrder.setAdapter(buyerAdapter);

        rvSellerOrder.setLayoutManager(new LinearLayoutManager(activity));
        rvSellerOrder.setAdapter(sellerAdapter);
        // Tapping a row in either order book copies that row's price into the price field.
        buyerAdapter.setListener((position, buyerOrder) -> {
            if (buyerOrder != null) {
                etPrice.setText(buyerOrder.price);
            }

        });

        sellerAdapter.setListener((position, buyerOrder) -> {
            if (buyerOrder != null) {
                etPrice.setText(buyerOrder.price);
            }

        });

        ArrayList<MyAlignLeftTabLayout.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new MyAlignLeftTabLayout.TabItem(getString(R.string.trade_type_buy), R.color.ttc_green));
        tabItems.add(new MyAlignLeftTabLayout.TabItem(getString(R.string.trade_type_sell), R.color.ttc_red));
        tradeTab.setItems(tabItems);
        // Tab position 0 becomes tradeType 1 (buy) and 1 becomes 2 (sell). Reselecting the current
        // side does nothing.
        tradeTab.setOnTabSelectListener(position -> {
            int currentType = position + 1;
            if (currentType != tradeType) {
                tradeType = currentType;
                updateTradeButton();
            }
        });

        // The EditTexts come from the wrapper views so the watchers below can be attached to them.
        etPrice = tecPrice.getEditText();
        etAmount = tecAmount.getEditText();

        etPrice.addTextChangedListener(new TradePriceWatcher(this));

        etAmount.addTextChangedListener(new TradeTokenAmountWatcher(this));

        seekBar.setOnProgressChangedListener(new BubbleSeekBarListener(this));

        // Checks run in order and stop at the first failure with a toast. The click is ignored
        // with no message while inputs, limits or the pair are not loaded.
        tvTrade.setOnClickListener(v -> {
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(amount) || lastPrice == null || priceSpread == null
                    || selectedToken == null || selectedTokenModel == null) {
                return;
            }

            // A price that does not parse counts as invalid, like zero or a negative price.
            boolean priceInvalid;
            try {
                priceInvalid = new BigDecimal(price).compareTo(BigDecimal.ZERO) <= 0;
            } catch (Exception e) {
                e.printStackTrace();
                priceInvalid = true;
            }
            if (priceInvalid) {
                ToastUtil.showShortRes(R.string.price_cant_0);
                return;
            }
            // Prices above 1,000,000 are rejected, see isPriceOverLimit.
            if (isPriceOverLimit(price)) {
                ToastUtil.showShortRes(R.string.enter_proper_price);
                return;
            }
            // The price may have at most maxPriceDecimals decimals and the amount at most 6.
            if (WalletUtils.hasMoreDecimalsThan(price, maxPriceDecimals)) {
                ToastUtil.showLong(getString(R.string.string_id_ttc_sum_point, maxPriceDecimals));
                return;
            }
            if (WalletUtils.hasMoreDecimalsThan(amount, 6)) {
                ToastUtil.showLong(getString(R.string.string_id_ttc_sum_point, 6));
                return;
            }
            // Price band around lastPrice. With lastPrice 10 and spread 3, a buy must be above 7
            // and a sell below 13. The minimum shown for a buy is clamped at zero, so lastPrice 1
            // with spread 3 shows 0.
            if (tradeType == 1) {
                if (new BigDecimal(price).compareTo(lastPrice.subtract(priceSpread)) <= 0) {
                    BigDecimal minBuyPrice = lastPrice.subtract(priceSpread);
                    if (minBuyPrice.compareTo(BigDecimal.ZERO) < 0) {
                        minBuyPrice = BigDecimal.ZERO;
                    }
                    ToastUtil.showLong(getString(R.string.buy_price_cant_lower_than_x, WalletUtils.formatLargeNumber(minBuyPrice)));
                    return;
                }
            } else if (new BigDecimal(price).compareTo(lastPrice.add(priceSpread)) >= 0) {
                ToastUtil.showLong(getString(R.string.sell_price_cant_greater_than_x, WalletUtils.formatLargeNumber(lastPrice.add(priceSpread))));
                return;
            }
            // Orders under 2 TTC are refused. For example, price 0.5 × amount 3 = 1.5 is refused.
            if (tradeTotal.compareTo(new BigDecimal("2")) < 0) {
                ToastUtil.showLongRes(R.string.min_trade_2_ttc);
                return;
            }

            // A buy compares the TTC cost, scaled by the decimals of token id 0, with its
            // availableSum and must be strictly lower. A sell compares the token amount scaled by
            // its own decimals and may equal the available sum.
            boolean balanceValid = false;
            if (selectedTokenModel != null) {
                if (tradeType == 1) {
                    TokenModel ttcToken = TokenDao.getById(0);
                    if (tradeTotal.multiply(new BigDecimal(ttcToken.decimals)).compareTo(new BigDecimal(ttcToken.availableSum)) < 0) {
                        balanceValid = true;
                    }
                } else if (tradeType == 2) {
                    if (new BigDecimal(amount).multiply(new BigDecimal(selectedTokenModel.decimals)).compareTo(new BigDecimal(selectedTokenModel.availableSum)) <= 0) {
                        balanceValid = true;
                    }
                }
            }
            if (!balanceValid) {
                ToastUtil.showLongRes(R.string.insufficient_balance);
                return;
            }

            // The limit shown in the dialog is Amounts.amountE times amountB, converted from the
            // smallest unit.
            BigDecimal tradeLimit = new BigDecimal(Amounts.amountE).multiply(new BigDecimal(Amounts.amountB));
            orderDialog.show(tradeType, price, amount, selectedTokenModel.symbol, tradeTotal, WalletUtils.fromSmallestUnit(tradeLimit.toString()));
        });

        //my orders
        ArrayList<MyAlignLeftTabLayout.TabItem> tabItems1 = new ArrayList<>();
        tabItems1.add(new MyAlignLeftTabLayout.TabItem(getString(R.string.my_now_order)));
        tabItems1.add(new MyAlignLeftTabLayout.TabItem(getString(R.string.my_history_order)));
        myOrderTab.setItems(tabItems1);
        myOrderTab.setOnTabSelectListener(new TradeTokenTabListener(this));

        myOrderAdapter = new MyTokenOrderAdapter(activity, myOrders);
        myOrderLayoutManager = new LinearLayoutManager(activity);
        rvMyOrder.setLayoutManager(myOrderLayoutManager);
        rvMyOrder.setAdapter(myOrderAdapter);
        rvMyOrder.setTitleView(titleViewSlide);
        tvNoData.setText(R.string.no_order);

        // Tapping one of my orders opens the dialog with type 0, not buy 1 or sell 2, for the
        // unfilled rest. For example, total 5000 with 2000 done leaves 3000 smallest units, and
        // the total shown is that rest times the price via toUnitAmount.
        myOrderAdapter.setOrderListener((position, o) -> {
            selectedOrder = o;
            BigDecimal amount = new BigDecimal(o.totalAmount).subtract(new BigDecimal(o.doneAmount));
            BigDecimal price = new BigDecimal(o.price);


            BigDecimal total = amount.multiply(price);

            BigDecimal orderLimitSmall = new BigDecimal(Amounts.amountE).multiply(new BigDecimal(Amounts.amountB));

            orderDialog.show(0, o.price, WalletUtils.fromSmallestUnit(amount.toString()), o.symbol,
                    WalletUtils.toUnitAmount(total), WalletUtils.fromSmallestUnit(orderLimitSmall.toString()));
        });


        rvMyOrder.addOnScrollListener(new TradeTokenScrollListener(this));


        // The dialog, the password popup and their callbacks are set up here, before the user can
        // reach the trade button.
        orderDialog = new TradeTokenWindow(activity);

        orderDialog.setActionListener(new TradeTokenDialogCallback(this));
        orderDialog.setDismissListener(new TradeTokenDismissCallback(this));

        // The password popup is dismissed again in onStart if it is still visible.
        tradeSheet = new PasswordPopup(activity);
        tradeSheet.setPasswordListener(new TradePasswordCallback(this));


        loadTradeLimits();

        // Starts the loops: 4 for market data and 5 for my orders (both every 3 s), and 7 for
        // balances (every 30 s, followed each time by 8 three seconds later).
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessage(5);
        handler.sendEmptyMessage(7);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each loop case re-arms itself only when it runs, so removing messages 4, 5, 7 and 8
        // stops those loops for good.
        if (pollFuture != null) {
            pollFuture.cancel(true);
        }
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(8);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs are requested only while none are loaded, so returning to the screen keeps the
        // current selection.
        if (tokenList.isEmpty()) {
            WalletRequests.getTradePairs(activity, handler);
        }

        if (tradeSheet != null && tradeSheet.isVisible()) {
            tradeSheet.dismiss();
        }
        // A new executor is needed each time because onStop's shutdownNow leaves the old one
        // unusable. The task runs at once, then 5 seconds after each run ends.
        pollExecutor = Executors.newSingleThreadScheduledExecutor();
        pollFuture = pollExecutor.scheduleWithFixedDelay(new TdexEventSyncTask(this), 0, 5, TimeUnit.SECONDS);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart starts the event polling again on a new executor; the price loads stopped here
        // are cleared, not disposed, so the next ones can still be added.
        pollExecutor.shutdownNow();

        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }


    }

    /**
     * Updates the available-balance text and the seek bar range for the current side. A buy uses
     * the TTC balance and sets the maximum to balance ÷ price at 6 decimals rounded down (10 ÷ 3
     * gives 3.333333), or 0 when the price is empty or zero. A sell uses the token's available
     * sum. The progress always follows the current amount.
     */
    final void refreshAvailable() {

        if (selectedToken == null || selectedTokenModel == null) {
            return;
        }

        if (tradeType == 1) {
            BigDecimal availableBalance = WalletUtils.toUnitAmount(TokenDao.getAvailableBalance());

            tvAmountAvailable.setText(getString(R.string.available_token_count, WalletUtils.formatLargeNumber(availableBalance), "TTC"));
            if (!price.isEmpty()) {
                if (Float.valueOf(price).floatValue() != 0) {
                    BigDecimal maxAmount = availableBalance.divide(new BigDecimal(price), 6, RoundingMode.DOWN);

                    SeekBarProgressController control = seekBar.getConfigBuilder();
                    control.max(maxAmount.floatValue());
                    control.build();

                    seekBar.setProgress(Float.valueOf(amount));
                    return;
                }
            }

            SeekBarProgressController control = seekBar.getConfigBuilder();
            control.max(0);
            control.build();

            seekBar.setProgress(Float.valueOf(this.amount));


        } else if (tradeType == 2) {

            BigDecimal availableBalance = WalletUtils.toDecimalAmount(selectedTokenModel.availableSum);

            tvAmountAvailable.setText(getString(R.string.available_token_count, WalletUtils.formatLargeNumber(availableBalance), selectedTokenModel.symbol));
            SeekBarProgressController control = seekBar.getConfigBuilder();
            control.max(availableBalance.floatValue());
            control.build();

            seekBar.setProgress(Float.valueOf(this.amount));


        }

    }

    /**
     * Tags and click listeners are built in the same loop, so entry i of each list refers to the
     * same pair. The popup instance is passed back to WalletHelper so it can be reused.
     */
    final void showTokenPicker() {
        ArrayList<String> tokenTags = new ArrayList<>();
        ArrayList<View.OnClickListener> onClickListeners = new ArrayList<>();
        for (Batch2.Items.Item item : tokenList) {
            tokenTags.add(item.tag);
            onClickListeners.add(new TokenPickerClickListener(tokenList.indexOf(item)));
        }

        tokenPickerPopup = WalletHelper.showPopupMenu(activity, tokenPickerPopup, tokenTags, onClickListeners, titleViewSlide, 4, -1);
        tokenPickerPopup.show();
    }

    /**
     * Reads contract limits and the last execution price. The callable runs on an io thread each
     * time the deferred Observable is subscribed, and the result reaches TradeTokenPriceCallback
     * on the main thread.
     */
    private void loadTradeLimits() {


        // contract calls are made inside the subscription
        Callable callable = () -> {
            // Precision and spread are read only while unset, which is after selectToken resets
            // them, while the market price is read on every call. For example, precision 4 allows
            // 14 price decimals.
            if (tokenPrecision <= 0) {
                tokenPrecision = ContractCalls.getOrderDecimals(WalletPrefs.getTtcAddress(), contractAddress).intValue();
                maxPriceDecimals = 18 - tokenPrecision;
            }


            //this must be called only after getOrderDecimals, because it use tokenPrecision inside
            if (priceSpread.compareTo(BigDecimal.ZERO) <= 0) {
                BigInteger rangeLimit = ContractCalls.getMaxPriceRange(WalletPrefs.getTtcAddress(), contractAddress);
                // The contract's range value is multiplied by 10 to the precision, then converted
                // with toUnitAmount.
                priceSpread = WalletUtils.toUnitAmount(new BigDecimal(rangeLimit).multiply(new BigDecimal(Math.pow(10, tokenPrecision))));

            }


            BigInteger marketPrice = ContractCalls.getLastExecutionPrice(WalletPrefs.getTtcAddress(), contractAddress);
            // The raw last execution price is scaled by 10 to the precision before it is emitted.
            marketPrice = new BigDecimal(marketPrice).multiply(new BigDecimal(Math.pow(10, tokenPrecision))).toBigInteger();


            ObjectHelper.requireNonNull(marketPrice, "The item is null");
            return RxJavaPlugins.onAssembly(new ObservableJust(marketPrice));
        };

        ObjectHelper.requireNonNull(callable, "supplier is null");
        Observable loadMarketPrice = RxJavaPlugins.onAssembly(new ObservableDefer(callable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        TradeTokenPriceCallback callbackLoadMarketPrice = new TradeTokenPriceCallback(this);
        loadMarketPrice.subscribeWith(callbackLoadMarketPrice);

        // Adding the subscriber lets onStop stop a pending delivery by clearing disposables.
        disposables.add(callbackLoadMarketPrice);
    }


    /**
     * Sets the button colours and label for the chosen side and the input hints for the pair's
     * tag. It then calls refreshAvailable because the balance and seek range depend on the side.
     */
    private void updateTradeButton() {
        if (tradeType == 1) {
            tvTrade.setBackgroundResource(R.color.ttc_green);
            tvTrade.setText(R.string.trade_type_buy);
            tvTrade.setTextColor(ttcBlue);
        } else if (tradeType == 2) {
            tvTrade.setBackgroundResource(R.color.ttc_red);
            tvTrade.setText(R.string.trade_type_sell);
            tvTrade.setTextColor(ttcWhite);
        }
        if (selectedToken != null) {
            etPrice.setHint(getString(R.string.please_input_price, selectedToken.tag));

            etAmount.setHint(getString(R.string.please_input_amount, selectedToken.tag));
        }
        refreshAvailable();
    }

    /**
     * Static wrapper so code holding the activity can call the private isPriceOverLimit.
     */
    static boolean checkPriceOverLimit(TradeTokenActivity activity, String num) {
        return activity.isPriceOverLimit(num);
    }

    /**
     * Recomputes the TTC total from the current strings; for example, price "0.5" and amount "4"
     * give 2.
     */
    final void updateEqualTtc() {
        tradeTotal = new BigDecimal(price).multiply(new BigDecimal(amount));
        tvEqualTTC.setText(getString(R.string.trade_convert_ttc, WalletUtils.formatLargeNumber(tradeTotal)));
    }

    private void clearInputs() {
        etPrice.setText("");
        etAmount.setText("");
    }

    /**
     * Static wrapper that forwards a raw price to the private updateLastPrice.
     */
    static void applyLastPrice(TradeTokenActivity activity, BigInteger v) {
        activity.updateLastPrice(v);
    }

    /**
     * Rebuilds my orders for the selected pair's tag from TdexOrderDao. myOrderType 1 loads
     * pending orders and any other value loads active ones. When orderSent is set, it first queues
     * message 9 to check the pending hash.
     */
    final void loadMyOrders(int page) {
        if (orderSent) {
            handler.sendEmptyMessage(9);
        }
        if (selectedToken == null) {
            return;
        }

        ArrayList<TdexOrder> orders;
        if (myOrderType == 1) {
            WalletPrefs.getTtcAddress();
            orders = TdexOrderDao.findPendingBySymbol(selectedToken.tag);
        } else {
            WalletPrefs.getTtcAddress();
            orders = TdexOrderDao.findActiveBySymbol(selectedToken.tag);
        }

        if (orders.isEmpty()) {
            noMoreOrders = true;
        }
        myOrders.clear();
        myOrders.addAll(orders);

        // The "no order" text is shown only when the list ended up empty.
        if (myOrders.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        myOrderAdapter.notifyDataSetChanged();
    }

    /**
     * Remembers the pair's index from when the picker was built, and on click closes the popup and
     * selects that pair. It does nothing if the popup is null.
     */
    class TokenPickerClickListener implements View.OnClickListener {

        private int position;

        public TokenPickerClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (tokenPickerPopup != null) {
                tokenPickerPopup.dismiss();


                selectToken(tokenList.get(position));

            }

        }
    }

    /**
     * Switches the active pair. A null token, or one with the same start as the current pair, is
     * ignored, so picking the current pair keeps inputs and loaded data.
     */
    private void selectToken(Batch2.Items.Item token) {

        if (token == null) {
            return;
        }

        if (selectedToken != null && selectedToken.start == token.start) {
            return;
        }

        selectedToken = token;
        selectedTokenModel = TokenDao.getById(selectedToken.end);

        // Maps the five known tags to their contract keys in ContractStore. Any other tag leaves
        // contractAddress as it was.
        switch (token.tag){
            case  "CKRW":
                contractAddress = ContractStore.getAddress("TDEXCKRW");
                break;
            case "CCNY":
                contractAddress = ContractStore.getAddress("TDEXCCNY");
                break;
            case "CUSD":
                contractAddress = ContractStore.getAddress("TDEXCUSD");
                break;
            case "CLAY":
                contractAddress = ContractStore.getAddress("TDEXCLAY");
                break;
            case "ACN":
                contractAddress = ContractStore.getAddress("TDEXACN");
                break;


        }

        titleViewSlide.setTitle(token.tag);

        // Resetting precision and spread makes loadTradeLimits fetch them again for the new
        // contract. The last price shows zero until the price callback delivers a new one.
        tokenPrecision = 0;
        priceSpread = BigDecimal.ZERO;
        updateLastPrice(BigInteger.ZERO);

        updateMarketStats(null);

        // Clears all three lists and their adapters so no data from the previous pair is shown
        // while the new data loads.
        buyerOrders.clear();
        buyerAdapter.notifyDataSetChanged();
        sellerOrders.clear();
        sellerAdapter.notifyDataSetChanged();
        myOrders.clear();
        myOrderAdapter.notifyDataSetChanged();
        loadTradeLimits();

        loadTradeLimits();

        if (selectedToken != null) {
            // The snapshot request is keyed by start. Replies for any other start are ignored in
            // case 1046.
            WalletRequests.loadMarketSnapshot(activity, selectedToken.start, handler);
        }

        updateTradeButton();


        pollCount = 0;
        loadMyOrders(0);


        clearInputs();


        // Re-enabled after clearInputs so the first matching snapshot can fill the price for the
        // new pair.
        autoFillPrice = true;

    }


    /**
     * Converts the raw price with toUnitAmount and shows it with its local-currency value,
     * lastPrice times the TokenPriceDao price.
     */
    private void updateLastPrice(BigInteger v) {

        lastPrice = WalletUtils.toUnitAmount(new BigDecimal(v));


        tvLastOrderPrice.setText(WalletUtils.formatLargeNumber(lastPrice));

        BigDecimal legal = lastPrice.multiply(new BigDecimal(TokenPriceDao.getPrice()));
        tvLastOrderPriceLegal.setText(WalletUtils.formatApproxValue(WalletUtils.formatLargeNumber(legal)));
    }

    /**
     * With null, all four stat texts are blanked, as selectToken does. Otherwise trend 1 is green
     * with "+", trend 2 red with "-", and anything else black with no sign.
     */
    private void updateMarketStats(MarketSnapshot snapshot) {


        if (snapshot == null) {

            tvUpDownValue.setText("");
            tvHighestValue.setText("");
            tvVolValue.setText("");
            tvLowestValue.setText("");
            return;
        }


        buyerAdapter.notifyDataSetChanged();
        sellerAdapter.notifyDataSetChanged();


        if (snapshot.trend == 1) {
            tvUpDownValue.setTextColor(ttcGreen);

        } else if (snapshot.trend == 2) {
            tvUpDownValue.setTextColor(ttcRed);

        } else {
            tvUpDownValue.setTextColor(ttcBlack);

        }

        if (!TextUtils.isEmpty(snapshot.changeRate)) {

            String drop = "";
            if (snapshot.trend == 1) {
                drop = "+";
            } else if (snapshot.trend == 2) {
                drop = "-";
            }
            // Rounds down to at most two decimals with grouping. For example, "12.345" with trend
            // 1 shows "+12.34%", and "1234.5" shows "1,234.5%".
            tvUpDownValue.setText(drop.concat(new DecimalFormat("#,##0.##") {
                {
                    setRoundingMode(RoundingMode.DOWN);
                }
            }.format(Double.parseDouble(snapshot.changeRate)).concat("%")));
        }

        if (!TextUtils.isEmpty(snapshot.highest)) {
            tvHighestValue.setText(WalletUtils.formatLargeNumber(new BigDecimal(snapshot.highest)));
        }


        if (!TextUtils.isEmpty(snapshot.lowest)) {
            tvLowestValue.setText(WalletUtils.formatLargeNumber(new BigDecimal(snapshot.lowest)));
        }

        if (!TextUtils.isEmpty(snapshot.volume)) {
            // Volume is cut to its integer part before formatting, so "1234.9" shows as 1234.
            tvVolValue.setText(WalletUtils.formatLargeNumber(new BigDecimal(new BigDecimal(snapshot.volume).toBigInteger())));
        }
    }

    /**
     * True only for prices above 1,000,000; "1000000" itself passes. A string that does not parse
     * returns false here, so the trade button rejects it earlier as an invalid price.
     */
    private boolean isPriceOverLimit(String num) {
        try {
            return Double.parseDouble(num) - 1E06 > 0;
        } catch (Exception e) {
            return false;
        }
    }

}
