/*
 * Shows the wallet's tokens as a list under a header of totals, and keeps both current by firing
 * server requests and contract queries whose replies arrive as Messages on MessageHandler. On its
 * first start the fragment asks for the config and the token list. Every start, pull-to-refresh,
 * RefreshBalanceEvent and successful token-list reply calls refreshBalances, which launches a
 * batch of account and contract queries. Seven of the reply cases end by rebuilding assetModels
 * from every token in TokenDao, recomputing the header's equalTTC and legalTenderAmount and
 * notifying the adapter. A one-thread scheduler running FixedRateRefreshTask and the network
 * receiver live only as long as the view, while EventBus registration spans onCreate to onDestroy.
 * Failed token-list, decimals and balance replies are retried at most five times in a row, with
 * each counter reset by the matching success.
 */
package com.velverio.wallet.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.env.EnvSettings;
import app.proto.DeviceInfoResponse;
import app.proto.Catalog;
import app.proto.api.model.ChainInfo;
import app.proto.PromotionInfo;
import app.proto.Timestamp;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.NtfListActivity;
import com.velverio.wallet.adapter.TokenAdapter;
import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.cache.TokenDao;
import com.velverio.wallet.cache.TokenPriceDao;
import com.velverio.wallet.event.RefreshBalanceEvent;
import com.velverio.wallet.event.TabClickEvent;
import com.velverio.wallet.model.AssetAdapterModel;
import com.velverio.wallet.model.AssetHeaderBean;
import com.velverio.wallet.model.EventNtf;
import com.velverio.wallet.model.TokenModel;
import com.velverio.wallet.receiver.NetworkReceiver;
import com.velverio.wallet.util.Amounts;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.TaskExecutor;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetsFragment extends BaseFragment {
    private LinearLayoutManager layoutManager;
    private TokenAdapter tokenAdapter;
    private NetworkReceiver networkReceiver;
    private IntentFilter networkFilter;
    /**
     * Handle to the periodic FixedRateRefreshTask; created in onCreateView and cancelled in
     * onDestroyView, so each view instance gets its own schedule.
     */
    private ScheduledFuture<?> refreshTask;
    /**
     * One-thread scheduler made anew in each onCreateView and stopped with shutdownNow in
     * onDestroyView; a shut-down executor cannot take new tasks, which is why it is recreated
     * rather than reused.
     */
    private ScheduledExecutorService refreshExecutor;
    /**
     * Passed as the reply target to every WalletRequests and ContractCalls call below; it is
     * created with the no-argument Handler constructor during field initialisation, so messages
     * are handled on the looper of the thread that builds the fragment.
     */
    MessageHandler handler = new MessageHandler(this);
    /**
     * Handed to TokenAdapter in onCreateView and never reassigned; the handler only overwrites its
     * equalTTC and legalTenderAmount and then notifies the adapter.
     */
    private AssetHeaderBean headerBean = new AssetHeaderBean();
    /**
     * Backing list handed to TokenAdapter; replies clear and refill it in place instead of
     * replacing it, so the instance the adapter received stays the one that changes.
     */
    private ArrayList<AssetAdapterModel> assetModels = new ArrayList<>();
    /**
     * Chain from the config reply whose currencyType equals EnvSettings.getCurrencyType(); while
     * it is null, totals are still recomputed but legalTenderAmount keeps its previous value.
     */
    private ChainInfo selectedCurrency = null;
    /**
     * Consecutive-failure counters for decimals, token-list and balance requests. A failure
     * message retries only while its counter is below 5 and then increments it, and a success
     * resets it to 0, so five retries can follow one another and the sixth failure in a row is
     * dropped.
     */
    private int tokenDecimalsRetries = 0;
    private int tokenListRetries = 0;
    private int balanceRetries = 0;
    /**
     * Limits the config and token-list requests to the first onStart of this fragment instance;
     * later starts only refresh balances.
     */
    private boolean firstStart = true;
    /**
     * Badge view taken from title_view; it is visible only while NtfJumpStore.hasUnreadAction8()
     * is true.
     */
    private View titleRightView;

    /**
     * Dispatches reply messages by msg.what and writes their results into TokenDao and the
     * fragment's list and header.
     */
    private static class MessageHandler extends Handler {
        private SoftReference<AssetsFragment> fragmentRef;

        MessageHandler(AssetsFragment fragment) {
            fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg == null) {
                return;
            }

            // The fragment is held through a SoftReference that can be cleared, so a late reply
            // then does nothing instead of touching a collected fragment.
            AssetsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // message codes posted back by the wallet requests and contract calls
            switch (msg.what) {
                // Token-list reply: the whole token store is wiped before the records are written.
                // Tokens missing from the reply therefore disappear, and an empty record list
                // leaves the store empty.
                case 1054:
                    fragment.tokenListRetries = 0;

                    if (msg.obj instanceof Catalog.Records) {
                        Catalog.Records records = (Catalog.Records) msg.obj;
                        TokenDao.deleteAll();

                        // Each record becomes a new TokenModel; description is kept as the rate
                        // string, which the total calculation later parses as a BigDecimal.
                        for (Catalog.Records.Record rec : records.records) {
                            TokenModel token = new TokenModel();
                            token.setTokenId(rec.code); // TokenId
                            token.name = rec.label; // Name
                            token.symbol = rec.owner; // Symbol
                            token.tokenAddress = rec.region; // ContractAddress
                            token.iconUrl = rec.url; // IconURL
                            token.largeIconUrl = rec.category;
                            token.rate = rec.description;

                            // Token id 0 gets its decimals from ContractCalls.ETHER_IN_WEI, and
                            // loadTokenDecimals never queries id 0, so this is its only source.
                            if (rec.code == 0) {
                                token.decimals = ContractCalls.ETHER_IN_WEI.toString();
                            }

                            TokenDao.saveToken(token);
                        }
                        // Both requests run only after the loop has saved every token, because
                        // loadTokenDecimals iterates TokenDao and would otherwise see a partial or
                        // empty store.
                        fragment.refreshBalances();
                        fragment.loadTokenDecimals();
                    }
                    break;
                // Token-list failure: re-requests the list while fewer than five retries have run
                // since the last success.
                case 1055:
                    if (fragment.tokenListRetries < 5) {
                        WalletRequests.getTokenList(fragment.activity, fragment.handler);
                        fragment.tokenListRetries++;
                    }
                    break;
                // Decimals reply for the token whose id is msg.arg1; the counter resets even when
                // obj is not a BigInteger. The exponent n is stored as 10^n through
                // Double.toString, e.g. 18 gives "1.0E18" and 6 gives "1000000.0".
                case 10016:
                    fragment.tokenDecimalsRetries = 0;

                    if (msg.obj instanceof BigInteger) {
                        BigInteger tokenDecimals = (BigInteger) msg.obj;
                        // A newer token-list reply may have removed this token in the meantime, in
                        // which case the result is discarded.
                        TokenModel token = TokenDao.getById(msg.arg1);
                        if (token != null) {
                            double n = Double.parseDouble(tokenDecimals.toString());
                            double decimals = Math.pow(10, n);
                            token.decimals = Double.toString(decimals);
                            TokenDao.saveToken(token);
                        }
                    }
                    break;
                // Decimals failure: a retry re-queries every non-zero token, not only the one that
                // failed.
                case 10017:
                    if (fragment.tokenDecimalsRetries < 5) {
                        fragment.loadTokenDecimals();
                        fragment.tokenDecimalsRetries++;
                    }
                    break;
                // Config reply: saves chain prices and picks selectedCurrency, may show a poster,
                // overwrites the Amounts values, rebuilds the list and totals, may open a forced
                // update dialog and finally stores the secret key.
                case 1001:
                    if (msg.obj instanceof DeviceInfoResponse.Config) {
                        DeviceInfoResponse.Config data = (DeviceInfoResponse.Config) msg.obj;
                        ChainInfo[] chains = data.chains;
                        if (chains != null) {
                            for (ChainInfo chain: chains) {
                                // Chains with an empty code are skipped. The break leaves the loop
                                // at the first chain that matches the configured currency type, so
                                // chains listed after it get no price saved in this pass.
                                if (!(chain.code.isEmpty())) {
                                    TokenPriceDao.savePrice(chain.currencyType, chain.code);
                                    if (EnvSettings.getCurrencyType() == chain.currencyType) {
                                        fragment.selectedCurrency = chain;
                                        break;
                                    }
                                }
                            }
                        }
                        // show banner
                        PromotionInfo[] promotions = data.promotions;
                        // Only the first promotion is considered, and it is shown only when its
                        // posterId differs from the one stored by the last showBanner call, so
                        // each poster appears once.
                        if (promotions != null && promotions.length > 0) {
                            PromotionInfo posterInfo = promotions[0];
                            if (!posterInfo.posterId.equals(WalletPrefs.getShowHomePoster())) {
                                fragment.showBanner(posterInfo);
                            }
                        }
                        // The Amounts statics are overwritten on every config reply; amountB and
                        // amountC are parsed from strings, and amountD and amountE go through
                        // String.valueOf. A value that is not an integer makes the BigInteger
                        // constructor throw, which ends this case before the list rebuild, the
                        // update dialog and the key storage.
                        Amounts.amountB = new BigInteger(data.amountB);
                        Amounts.amountC = new BigInteger(data.amountC);
                        Amounts.amountD = new BigInteger(String.valueOf(data.amountD));
                        Amounts.amountE = new BigInteger(String.valueOf(data.amountE));
                        fragment.assetModels.clear();
                        // The list is rebuilt only after selectedCurrency is settled, because
                        // shift receives that currency.
                        fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                        // Header total: the sum of totalSum times rate over the tokens whose
                        // totalSum is set, then converted by toUnitAmount. Example: totalSum 2 at
                        // rate 0.5 plus totalSum 4 at rate 1 gives 5 before conversion. The rate
                        // must parse as a BigDecimal whenever totalSum is set.
                        BigDecimal totalAvailable = BigDecimal.ZERO;
                        for (TokenModel model: TokenDao.getAllTokens()) {
                            if (model.totalSum != null) {
                                totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                            }
                        }
                        totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                        fragment.headerBean.equalTTC = totalAvailable;
                        if (fragment.selectedCurrency != null) {
                            // The fiat figure is the converted total times the selected chain's
                            // rate, e.g. 5 at rate 2 gives 10 before formatLargeNumber.
                            fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                        }
                        fragment.tokenAdapter.notifyDataSetChanged();

                        Timestamp timestamp = data.timestamp;
                        // Only force == 1 opens the update dialog from here; any other value, or a
                        // missing timestamp, does nothing.
                        if (timestamp != null && timestamp.force == 1) {
                            WalletUtils.showUpdateDialog(fragment.activity, timestamp);
                        }
                        WalletPrefs.setSecretKey(data.secretKey);
                    }
                    break;
                // Code 1002 is consumed with no state change.
                case 1002:
                    break;
                // Code 10002 only stops the pull-to-refresh spinner and changes no data.
                case 10002:
                    fragment.refreshLayout.setRefreshing(false);
                    break;
                // The spinner stops before the type check, so it clears even when obj is not a
                // BigDecimal. The amount goes to TokenDao.updateAvailableSum, and then the list
                // and totals are rebuilt.
                case 10001:
                    fragment.refreshLayout.setRefreshing(false);

                    if (msg.obj instanceof BigDecimal) {
                        BigDecimal ethAmount = (BigDecimal) msg.obj;
                        TokenDao.updateAvailableSum(ethAmount);
                        fragment.assetModels.clear();
                        fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                        BigDecimal totalAvailable = BigDecimal.ZERO;
                        for (TokenModel model: TokenDao.getAllTokens()) {
                            if (model.totalSum != null) {
                                totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                            }
                        }
                        totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                        fragment.headerBean.equalTTC = totalAvailable;
                        if (fragment.selectedCurrency != null) {
                            fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                        }
                        fragment.tokenAdapter.notifyDataSetChanged();
                    }
                    break;
                // Reply for the token whose id is msg.arg1. Index 0 becomes frozeSum for every
                // token, and index 1 becomes availableSum only for non-zero ids, so token 0 keeps
                // its existing availableSum and non-zero ids need at least two entries. The list
                // is rebuilt even when the id is not found.
                case 10014:
                    fragment.balanceRetries = 0;

                    if (msg.obj instanceof BigInteger[]) {
                        BigInteger[] balances = (BigInteger[]) msg.obj;

                        TokenModel token = TokenDao.getById(msg.arg1);
                        if (token != null) {
                            if (token.getTokenId() != 0) {
                                token.availableSum = balances[1].toString();
                            }
                            token.frozeSum = balances[0].toString();
                            TokenDao.saveToken(token);
                        }

                        fragment.assetModels.clear();
                        fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                        BigDecimal totalAvailable = BigDecimal.ZERO;
                        for (TokenModel model: TokenDao.getAllTokens()) {
                            if (model.totalSum != null) {
                                totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                            }
                        }
                        totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                        fragment.headerBean.equalTTC = totalAvailable;
                        if (fragment.selectedCurrency != null) {
                            fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                        }
                        fragment.tokenAdapter.notifyDataSetChanged();
                    }
                    break;
                // Balance failure: a retry reruns the whole refreshBalances batch, including a new
                // AssetsRefreshTask, not just the query that failed.
                case 10015:
                    if (fragment.balanceRetries < 5) {
                        fragment.refreshBalances();
                        fragment.balanceRetries++;
                    }
                    break;
                // Pledge amount for the token with symbol TTC; without such a token nothing is
                // saved and the list is not rebuilt.
                case 10038:
                    if (msg.obj instanceof BigInteger) {
                        BigInteger pledgeAmount = (BigInteger) msg.obj;
                        // TTC
                        TokenModel TTCToken = TokenDao.getBySymbol("TTC");
                        if (TTCToken != null) {
                            TTCToken.pledgeAmount = pledgeAmount.toString();
                            TokenDao.saveToken(TTCToken);
                            fragment.assetModels.clear();
                            fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                            BigDecimal totalAvailable = BigDecimal.ZERO;
                            for (TokenModel model: TokenDao.getAllTokens()) {
                                if (model.totalSum != null) {
                                    totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                                }
                            }
                            totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                            fragment.headerBean.equalTTC = totalAvailable;
                            if (fragment.selectedCurrency != null) {
                                fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                            }
                            fragment.tokenAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Same flow as code 10038, but for the token with symbol CLAY.
                case 10040:
                    if (msg.obj instanceof BigInteger) {
                        BigInteger pledgeClayAmount = (BigInteger) msg.obj;

                        TokenModel TTCToken = TokenDao.getBySymbol("CLAY");
                        if (TTCToken != null) {
                            TTCToken.pledgeAmount = pledgeClayAmount.toString();
                            TokenDao.saveToken(TTCToken);
                            fragment.assetModels.clear();
                            fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                            BigDecimal totalAvailable = BigDecimal.ZERO;
                            for (TokenModel model: TokenDao.getAllTokens()) {
                                if (model.totalSum != null) {
                                    totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                                }
                            }
                            totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                            fragment.headerBean.equalTTC = totalAvailable;
                            if (fragment.selectedCurrency != null) {
                                fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                            }
                            fragment.tokenAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Index 0 goes to TTC's tigrisProcessing and index 1 to CLAY's, each only if that
                // token exists. The array needs at least two entries, and the list is rebuilt even
                // if neither token is found.
                case 10044:
                    if (msg.obj instanceof BigInteger[]) {
                        BigInteger[] processingAmounts = (BigInteger[])msg.obj;

                        TokenModel TTCToken = TokenDao.getBySymbol("TTC");
                        if (TTCToken != null) {
                            TTCToken.tigrisProcessing = processingAmounts[0].toString();
                            TokenDao.saveToken(TTCToken);
                        }
                        TokenModel CLAYToken = TokenDao.getBySymbol("CLAY");
                        if (CLAYToken != null) {
                            CLAYToken.tigrisProcessing = processingAmounts[1].toString();
                            TokenDao.saveToken(CLAYToken);
                        }

                        fragment.assetModels.clear();
                        fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                        BigDecimal totalAvailable = BigDecimal.ZERO;
                        for (TokenModel model: TokenDao.getAllTokens()) {
                            if (model.totalSum != null) {
                                totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                            }
                        }
                        totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                        fragment.headerBean.equalTTC = totalAvailable;
                        if (fragment.selectedCurrency != null) {
                            fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                        }
                        fragment.tokenAdapter.notifyDataSetChanged();
                    }
                    break;
                // The lockdrop reply must have at least four entries. TTC's lockdropSum is entry 0
                // plus entry 2, e.g. [100, 7, 50, 9] gives "150"; entries 1 and 3 are not used
                // here.
                case 10028:
                    if (msg.obj instanceof BigInteger[]) {
                        BigInteger[] lockdropInfos = (BigInteger[])msg.obj;
                        if (lockdropInfos.length >= 4) {
                            TokenModel TTCToken = TokenDao.getBySymbol("TTC");
                            if (TTCToken != null ) {
                                TTCToken.lockdropSum = lockdropInfos[0].add(lockdropInfos[2]).toString();
                                TokenDao.saveToken(TTCToken);
                                fragment.assetModels.clear();
                                fragment.assetModels.addAll(AssetAdapterModel.shift(TokenDao.getAllTokens(), fragment.selectedCurrency));

                                BigDecimal totalAvailable = BigDecimal.ZERO;
                                for (TokenModel model: TokenDao.getAllTokens()) {
                                    if (model.totalSum != null) {
                                        totalAvailable = totalAvailable.add(new BigDecimal(model.totalSum).multiply(new BigDecimal(model.rate)));
                                    }
                                }
                                totalAvailable = WalletUtils.toUnitAmount(totalAvailable);
                                fragment.headerBean.equalTTC = totalAvailable;
                                if (fragment.selectedCurrency != null) {
                                    fragment.headerBean.legalTenderAmount = WalletUtils.formatLargeNumber(totalAvailable.multiply(new BigDecimal(fragment.selectedCurrency.rate)));
                                }
                                fragment.tokenAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the EventBus subscription from onCreate to onDestroy, which is longer than the view's
     * life.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Builds the view, wires the adapter, the title buttons, the banner and pull-to-refresh, then
     * starts the periodic refresh and the network receiver. onDestroyView undoes both, so each
     * created view holds exactly one of each.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_assets, null);
        // Fills the six view fields through AssetsFragment_ViewBinding; every later use of those
        // fields depends on this running first.
        ButterKnife.bind(this, view);
        networkReceiver = new NetworkReceiver();
        networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        WalletPrefs.clearSemiTransparentStatusBar(activity);
        layoutManager = new LinearLayoutManager(activity);
        tokenAdapter = new TokenAdapter(activity, headerBean, assetModels);
        rvCoinToken.setAdapter(tokenAdapter);
        rvCoinToken.setLayoutManager(layoutManager);
        rvCoinToken.setTitleView(title_view);
        title_view.setSecondButton(R.drawable.scan_black_selector, new ScanQrClickListener(AssetsFragment.this));
        title_view.setThirdButton(R.drawable.ntf_black_selector, view1 -> activity.startActivity(new Intent(activity, NtfListActivity.class)));
        titleRightView = title_view.getBadgeView();
        // Sets the initial badge state; onResume and onEventNtf keep it in step afterwards.
        if (NtfJumpStore.INSTANCE.hasUnreadAction8()) {
            titleRightView.setVisibility(View.VISIBLE);
        } else {
            titleRightView.setVisibility(View.GONE);
        }
        tvSetting.getPaint().setUnderlineText(true);
        tvSetting.setOnClickListener(view22 -> {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            // Opens the wireless settings only when some activity can handle the intent, which
            // avoids an ActivityNotFoundException on devices that have none.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                startActivity(intent);
            }
        });
        // The recharge banner is offered only when EnvSettings.getEnableRecharge() is 0, and it
        // stays hidden if the user closed it before.
        if (EnvSettings.getEnableRecharge() == 0) {
            vgBannerRechargeTTC.setVisibility(WalletPrefs.isShowBannerRechargeTtc() ? View.GONE : View.VISIBLE);
            // vgBannerRechargeTTC itself has the id banner_recharge_ttc, and View.findViewById
            // returns the view itself when the id matches, so this listener covers the whole
            // banner group.
            vgBannerRechargeTTC.findViewById(R.id.banner_recharge_ttc).setOnClickListener(new RechargeClickListener2(this));
            vgBannerRechargeTTC.findViewById(R.id.popup_recharge_close).setOnClickListener(view2 -> {
                vgBannerRechargeTTC.setVisibility(View.GONE);
                // Persisting the flag keeps the banner hidden in later views, because the
                // visibility check above reads it.
                WalletPrefs.setShowBannerRechargeTtc(true);
                WalletPrefs.showConfirmCancelDialog(activity,
                        getString(R.string.have_been_closed),
                        getString(R.string.close_banner_recharge_toast),
                        getString(R.string.okay),
                        new DismissDialogAction(this), true
                );
            });
        } else {
            vgBannerRechargeTTC.setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(this::refreshBalances);
        refreshExecutor = Executors.newScheduledThreadPool(1);
        // The first run comes 10 seconds after the view is created and then every 60 seconds, e.g.
        // at 10, 70 and 130 seconds, until onDestroyView cancels it.
        refreshTask =
                refreshExecutor.scheduleAtFixedRate(new FixedRateRefreshTask(AssetsFragment.this), 10, 60, TimeUnit.SECONDS);
        // Must stay paired with unregisterReceiver in onDestroyView, which throws if this
        // registration did not happen.
        activity.registerReceiver(networkReceiver, networkFilter);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels the scheduled refresh, interrupting a run in progress, shuts the executor down and
     * unregisters the receiver registered in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
        activity.unregisterReceiver(networkReceiver);
    }

    /**
     * Issues one decimals query per token except id 0. The token id is passed along because the
     * handler's decimals cases look the token up by msg.arg1.
     */
    private void loadTokenDecimals() {
        for (TokenModel token : TokenDao.getAllTokens()) {
            if (token.getTokenId() != 0) {
                ContractCalls.fetchTokenDecimals(WalletPrefs.getTtcAddress(), token.tokenAddress, token.getTokenId(), handler);
            }
        }
    }

    /**
     * Starts AssetsRefreshTask on TaskExecutor and five contract queries for the wallet address,
     * all replying through handler. Each call starts a new batch whether or not earlier batches
     * are still pending.
     */
    final void refreshBalances() {
        TaskExecutor.getInstance().execute(new AssetsRefreshTask(this));

        ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), handler);
        // Contract addresses come from ContractStore by key, and the CDSDatabase entry serves two
        // of these queries.
        ContractCalls.getUserLockdropInfo(WalletPrefs.getTtcAddress(), ContractStore.INSTANCE.getAddress("LockdropCLAY"), handler);
        ContractCalls.queryPledgeAmount(WalletPrefs.getTtcAddress(), ContractStore.INSTANCE.getAddress("CDS"), handler);
        ContractCalls.queryClayPledgeAmount(WalletPrefs.getTtcAddress(), ContractStore.INSTANCE.getAddress("CDSDatabase"), handler);
        ContractCalls.getSwapInfo(WalletPrefs.getTtcAddress(), ContractStore.INSTANCE.getAddress("CDSDatabase"), handler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClickMainTab(TabClickEvent event) {
        if (event != null) {
            // Only the first tab reloads the config.
            if (event.tabIndex == 0) {
                WalletRequests.getConfig(activity, handler);
            }
        }
    }

    /**
     * A new notification shows the badge only while hasUnreadAction8 reports unread entries, and
     * read-all hides it; other actions leave the badge as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNtf(EventNtf event) {
        if (event.action == EventNtf.ACTION_NEW_NTF_COME) {
            if (NtfJumpStore.INSTANCE.hasUnreadAction8()) {
                titleRightView.setVisibility(View.VISIBLE);
            }
        } else if (event.action == EventNtf.ACTION_HAS_READ_ALL_NTF) {
            titleRightView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and starts the same batch as a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshBalance(RefreshBalanceEvent event) {
        refreshBalances();
    }

    /**
     * NetworkReceiver.listener is a shared static, so it is swapped for a no-op while paused to
     * keep broadcasts away from this fragment's hint layout.
     */
    @Override
    public void onPause() {
        super.onPause();
        NetworkReceiver.listener = isNetworkOn -> { };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hint is set from the current connectivity first, because the listener installed
        // below acts only when the receiver calls it.
        boolean isNetworkConnected = WalletUtils.isNetworkConnected(activity);
        if (!isNetworkConnected) {
            networkHintLayout.setVisibility(View.VISIBLE);
        } else {
            networkHintLayout.setVisibility(View.GONE);
        }
        NetworkReceiver.listener = isNetworkOn -> {
            if (!isNetworkOn) {
                networkHintLayout.setVisibility(View.VISIBLE);
            } else {
                networkHintLayout.setVisibility(View.GONE);
            }
        };
        // Re-syncs the badge with NtfJumpStore on every resume.
        if (NtfJumpStore.INSTANCE.hasUnreadAction8()) {
            titleRightView.setVisibility(View.VISIBLE);
        } else {
            titleRightView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Config and token list are requested once; balances are refreshed on every start,
        // including the first.
        if (firstStart) {
            firstStart = false;
            WalletRequests.getConfig(activity, handler);
            WalletRequests.getTokenList(activity, handler);
        }
        refreshBalances();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops replies already queued on the handler; replies posted after this point are still
        // delivered.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * These view fields are package-private so that AssetsFragment_ViewBinding, in the same
     * package, can assign them directly.
     */
    TitleView title_view;

    LinearLayout networkHintLayout;

    ViewGroup vgBannerRechargeTTC;

    TextView tvSetting;

    RecyclerViewBindTitle rvCoinToken;

    SwipeRefreshLayout refreshLayout;

    /**
     * Does nothing for null. Otherwise it tints the status bar, shows the poster popup anchored on
     * title_view with AssetClickHandler for clicks, and records posterId so the config reply skips
     * this poster next time.
     */
    public void showBanner(final PromotionInfo poster) {
        if (poster != null) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.ttc_black_trans10));

            WalletPrefs.showPosterPopup(activity, title_view, poster.posterUrl, new AssetClickHandler(this, poster));
            WalletPrefs.setShowHomePoster(poster.posterId);
        }
    }
}
