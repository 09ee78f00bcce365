/*
 * Shows a horizontal strip of promotions above a vertical list of dapps. Both lists are filled by
 * a network request that is sent each time the fragment starts, or again after a successful bind,
 * and whose reply arrives as a Message in handleMessage. Tapping a dapp first checks the stored
 * KYC state. With state 2 or 3 it binds, launches or installs the app. With state 1 it opens a web
 * page, and with any other state it shows a dialog. The bind result comes back through
 * onActivityResult under request code 14.
 */
package com.velverio.wallet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.proto.AppInfo;
import app.proto.Bundle2;
import app.proto.PromotionInfo;
import app.proto.Record2;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.DappFragmentAdapter;
import com.velverio.wallet.adapter.DappPromotionAdapter;
import com.velverio.wallet.model.DappBean;
import com.velverio.wallet.model.EventNtf;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DappFragment extends BaseFragment implements Handler.Callback {

    TitleView titleView;
    RecyclerView rvPromotion;
    RecyclerViewBindTitle rvDapp;

    /**
     * These two lists are handed to the adapters and must stay the same instances; handleMessage
     * refills them in place and then notifies the adapters.
     */
    private ArrayList<PromotionInfo> promotionItems = new ArrayList<>();
    private ArrayList<DappBean> dappBeans = new ArrayList<>();
    private DappPromotionAdapter promotionAdapter;
    private DappFragmentAdapter dappAdapter;

    /**
     * Handler with this fragment as its callback, passed to WalletRequests so the dapp-list reply
     * is delivered to handleMessage.
     */
    private Handler handler = new Handler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dapp, container, false);
        ButterKnife.bind(this, view);
        promotionAdapter = new DappPromotionAdapter(activity, promotionItems);
        rvPromotion.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        rvPromotion.setAdapter(promotionAdapter);

        dappAdapter = new DappFragmentAdapter(activity, dappBeans);
        rvDapp.setLayoutManager(new LinearLayoutManager(activity));
        rvDapp.setAdapter(dappAdapter);

        rvDapp.setTitleView(titleView);

        // Position indexes dappBeans directly, so the adapter must show the beans in list order
        // without extra header rows.
        dappAdapter.setItemActionListener((holder, position) -> {
            DappBean bean = dappBeans.get(position);

            // Example: state 2 or 3 goes to the install/bind branch, 1 opens the web page, and 0,
            // 4 or any other value shows the confirm dialog.
            int kycState = WalletPrefs.getKycState();
            if (kycState == 2 || kycState == 3) {
                try {
                    boolean installed;
                    // The tataufo dapp may be installed under either package name
                    if (bean.appId.equalsIgnoreCase("tataufo")) {
                        installed = WalletUtils.isPackageInstalled(activity, "com.android.tataufo");
                        if (installed) {
                            bean.scheme = "com.android.tataufo";
                        } else {
                            installed = WalletUtils.isPackageInstalled(activity, "com.tata.tataufo");
                            if (installed) {
                                bean.scheme = "com.tata.tataufo";
                            }
                        }
                    } else {
                        installed = WalletUtils.isPackageInstalled(activity, bean.scheme);
                    }

                    if (installed) {
                        // A bean with state 0 goes through the bind flow; any other state just
                        // launches the installed app.
                        if (bean.state == 0) {
                            Intent intent = new Intent("com.acn.wallet.BINDACTION", Uri.parse(bean.scheme + "://bind"));
                            intent.putExtra("wallet_address", WalletPrefs.getTtcAddress());
                            intent.putExtra("bind_reward", bean.bindReward);
                            intent.putExtra("sdk_min_version_code", 2);
                            // resolveActivity is checked first, because startActivityForResult
                            // with no matching activity would throw; a null result means the
                            // installed app cannot handle the bind action, so the user is asked to
                            // upgrade it.
                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                // Request code 14 must match the check in onActivityResult, or the
                                // bind result is ignored.
                                startActivityForResult(intent, 14);
                            } else {
                                ToastUtil.showShortOrNull(getString(R.string.please_upgrade_dapp, bean.name));
                            }
                        } else {
                            WalletUtils.launchAppByPackage(activity, "", bean.scheme);
                        }
                    } else {
                        // Reached when no candidate package is installed, so the user is sent to
                        // the store with the bean converted back by bean2bind.
                        WalletUtils.openAppStore(activity, DappBean.bean2bind(bean));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (kycState != 1) {
                WalletPrefs.showConfirmCancelDialog(activity, getString(R.string.kyc_verify_title),
                        getString(R.string.kyc_verify_content),
                        getString(R.string.string_id_cancel), getString(R.string.verify_now),
                        null, new DappUrlDialogListener(this), false);

            } else {
                WalletHelper.openWebActivity(activity, ApiUrls.getFuncUrl(10), "", "");
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy, so events reach
        // this fragment for its whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results that carry data are handled; a cancelled bind or an intent with no
        // data is ignored.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra("app_id");
            int state = data.getIntExtra("bind_state", 0);
            data.getIntExtra("error_code", 0);
            String errorMsg = data.getStringExtra("error_msg");
            int bindReward = data.getIntExtra("bind_reward", 0);
            String symbol = data.getStringExtra("symbol");

            // bind_state 1 means success. Example: bind_reward 5 shows the congratulation text
            // filled with 5 and the symbol, while 0 or a missing extra shows the plain success
            // text.
            if (state == 1) {
                String content;
                if (bindReward > 0) {
                    content = getString(R.string.congrats_get_bind_reward, bindReward, symbol);
                } else {
                    content = getString(R.string.bind_suc_content);
                }
                WalletPrefs.showConfirmCancelDialog(activity, getString(R.string.bind_suc_title), content, getString(R.string.okay), null, true);
                // The list is fetched again after a successful bind so the bound dapp's new state
                // is shown.
                WalletRequests.getDappList(activity, handler);
            } else if (state == 0 && !TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showShortOrNull(errorMsg);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNtf(EventNtf ntf) {
        // Any EventNtf only redraws the current rows; no data is reloaded.
        dappAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1056 carrying a Bundle2.Collection2 updates the lists; other messages, or a
        // reply of another type, leave them untouched.
        if (msg.what == 1056) {
            Object obj = msg.obj;
            if (obj instanceof Bundle2.Collection2) {
                Bundle2.Collection2 collection = (Bundle2.Collection2) obj;
                if (collection != null) {
                    // Both lists are cleared before refilling, so each reply replaces the previous
                    // contents rather than appending to them, and a null section simply
                    // contributes nothing.
                    promotionItems.clear();
                    dappBeans.clear();
                    if (collection.items != null) {
                        Collections.addAll(promotionItems, collection.items);
                    }
                    if (collection.entries != null) {
                        for (AppInfo appInfo : collection.entries) {
                            // Entries are converted with bind2bean and tag 0, and the other four
                            // sections with dapp2bean and tags 1 to 4. They are appended in that
                            // fixed order: entries, deltas, alphas, betas, gammas.
                            dappBeans.add(DappBean.bind2bean(appInfo, 0));
                        }
                    }
                    if (collection.deltas != null) {
                        for (Record2 delta : collection.deltas) {
                            dappBeans.add(DappBean.dapp2bean(delta, 1));
                        }
                    }
                    if (collection.alphas != null) {
                        for (Record2 alpha : collection.alphas) {
                            dappBeans.add(DappBean.dapp2bean(alpha, 2));
                        }
                    }
                    if (collection.betas != null) {
                        for (Record2 beta : collection.betas) {
                            dappBeans.add(DappBean.dapp2bean(beta, 3));
                        }
                    }
                    if (collection.gammas != null) {
                        for (Record2 gamma : collection.gammas) {
                            dappBeans.add(DappBean.dapp2bean(gamma, 4));
                        }
                    }

                    // Notifying both adapters together keeps the views in step with the lists,
                    // which were both rebuilt above.
                    promotionAdapter.notifyDataSetChanged();
                    dappAdapter.notifyDataSetChanged();
                }
            }
        }
        // Returning false tells Handler the message was not fully consumed, though nothing else
        // handles it here.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen always re-fetches promotions and dapps.
        WalletRequests.getDappList(activity, handler);
    }
}
