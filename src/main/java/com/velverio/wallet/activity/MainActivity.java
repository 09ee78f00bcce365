/*
 * Hosts the wallet's four tab fragments in a ViewPager and starts background work on create:
 * contract-info and user-info requests, an FCM instance-id listener, and a recurring
 * NonceRefreshTask on a single-thread scheduler. While the activity is started,
 * listenContractEvents runs sync passes on worker threads, and MainMessageHandler turns each
 * message 2 into another pass. onStop clears started and drops queued message 2, which ends the
 * chain. The handler also retries contract-info loading on 1043, opens a pay window or bill detail
 * on 1038, and requests phone-state permission on 3. onDestroy cancels the poll task, shuts down
 * the scheduler and closes the shared web3j client.
 */
package com.velverio.wallet.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.env.EnvSettings;
import app.env.LocaleUtils;
import app.proto.Detail;
import app.proto.LabeledRecord;
import app.proto.Wrapper3;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velverio.wallet.R;
import com.velverio.wallet.adapter.MyPagerAdapter;
import com.velverio.wallet.cache.ContractStore;
import com.velverio.wallet.fragment.AssetsFragment;
import com.velverio.wallet.fragment.DappFragment;
import com.velverio.wallet.fragment.MyFragment;
import com.velverio.wallet.fragment.VoteFragment;
import com.velverio.wallet.model.ContractModel;
import com.velverio.wallet.model.UserInfoModel;
import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.PayWindow;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout mTabLayout;
    private PagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private AssetsFragment assetsFragment = new AssetsFragment();
    private VoteFragment voteFragment = new VoteFragment();
    private DappFragment dappFragment = new DappFragment();
    private MyFragment myFragment = new MyFragment();

    /**
     * Loaded once when the activity is constructed; every sync pass walks this list, and its size
     * is compared with completedContractNames to decide whether another pass is needed.
     */
    private ArrayList<ContractModel> contractModels = ContractStore.INSTANCE.loadDefaultContracts();

    private MainMessageHandler mainMessageHandler =new MainMessageHandler();
    private ScheduledFuture<?> pollTask;
    private ScheduledExecutorService pollExecutor;
    /**
     * True between onStart and onStop; message 2 only starts a new pass while this is set.
     */
    private boolean started;
    private ArrayList<Fragment> fragments;
    /**
     * Counts 1043 messages over the activity's life; it decides when retries stop and the error is
     * shown.
     */
    private int retryCount =0;
    private ScheduledFuture<?> pendingTask;
    //已经监听过的合约名称加入集合
    private ArrayList<String> completedContractNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletPrefs.setHaveWallet(true);
        LocaleUtils.updateResourcesLocale(this);
        setContentView(R.layout.activity_main);
        fragments = new ArrayList<>();
        // Binding assigns viewPager and mTabLayout through MainActivity_ViewBinding, so it must
        // run before the adapter and tabs are set up below.
        ButterKnife.bind(this);
        fragments.add(assetsFragment);
        fragments.add(voteFragment);
        fragments.add(dappFragment);
        fragments.add(myFragment);
        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyPagerAdapter(fragmentManager,fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 pages on each side keeps all four fragments alive whichever tab is showing.
        viewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so tabs 0 to 3 exist because
        // exactly four fragments were added.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_home_layout);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_vote_layout);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_dapp_layout);
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_me_layout);
        // Upgrade data arrives as serialized Wrapper3.Record bytes; the dialog is shown only when
        // its timestamp is present with type 0, and parse errors are printed and otherwise
        // ignored.
        byte[] upgradeInfo = getIntent().getByteArrayExtra("upgrade_info");
        if (upgradeInfo != null) {
            try {
                Wrapper3.Record record = Wrapper3.Record.parseFrom(upgradeInfo);
                if (record.timestamp != null && record.timestamp.type == 0) {
                    WalletUtils.showUpdateDialog(activity, record.timestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FcmTokenListener(this));
        //获取所有token的信息
        ContractModel.getAllContractInfo(activity,mainMessageHandler);
        UserInfoModel.getUserInfo(activity,null);
        // Single-thread scheduler: NonceRefreshTask runs at once, then every 60000 ms (one minute),
        // and runs never overlap.
        pollExecutor = Executors.newScheduledThreadPool(1);
        this.pollTask = pollExecutor.scheduleAtFixedRate(new NonceRefreshTask(this),0,60000L, TimeUnit.MILLISECONDS);//使用提供的初始延迟和周期
        // Device info is saved only if the permission is already granted here; the request itself
        // is made later on message 3.
        if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED) {
            EnvSettings.saveDeviceInfo();
        }
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pollTask is set unconditionally in onCreate; cancel(true) interrupts a refresh in
        // progress before shutdownNow stops the scheduler thread.
        pollTask.cancel(true);
        pollExecutor.shutdownNow();
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        // web3j is a static client shared through ContractCalls, so it is shut down only when this
        // activity is destroyed.
        if (ContractCalls.web3j != null) ContractCalls.web3j.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        // Each start launches a pass; if one is already running, the new thread waits on the
        // completedContractNames lock.
        listenContractEvents();
    }


    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        // Removing queued message 2 stops further passes; a pass still running may post message 2
        // again, but the handler drops it because started is now false.
        mainMessageHandler.removeMessages(2);
    }


    /**
     * On a new thread, syncs events for each contract not yet in completedContractNames, passing
     * 50000 to syncTdexEvents. A contract counts as complete once its startBlockNumberTdex is less
     * than 10 blocks behind the chain head. For example, head 1000005 and start 999998 differ by
     * 7, so it completes. If any contract is still incomplete while the activity is started,
     * message 2 starts another pass.
     */
    private void listenContractEvents(){
        new Thread(()->{
            // Locking the list serialises passes from onStart and from message 2, so two threads
            // never sync or add names at the same time.
            synchronized (completedContractNames) {
            for (ContractModel model:contractModels){
                try {
                    if (!completedContractNames.contains(model.name)){
                        // A failure for one contract is swallowed so later contracts still sync;
                        // the failed contract stays incomplete and forces another pass.
                        WalletPrefs.syncTdexEvents(ContractCalls.web3j,model, new BigInteger("50000"));
                        if (ContractCalls.web3j.ethBlockNumber().send().getBlockNumber().intValue() - model.startBlockNumberTdex < BigInteger.valueOf(10).intValue()){
                            completedContractNames.add(model.name);
                        }

                    }
                } catch (Exception e) {
                }
            }
            if (contractModels.size() == completedContractNames.size()){
            }else {
                // No delay is added, so passes repeat back to back until every contract completes
                // or the activity stops.
                mainMessageHandler.sendEmptyMessage(2);
            }
            }
        }).start();
    }


    /**
     * Created as a field, so it is bound to the main looper of the thread that constructs the
     * activity, and its handling runs on that thread.
     */
    class MainMessageHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    break;
                case 2:
                    if (started) listenContractEvents();
                    break;
                case 1043:
                    // The count rises before the check, so messages 1 to 4 trigger a reload; the
                    // fifth and later only toast msg.obj when it is a String.
                    retryCount ++;
                    if (retryCount < 5){
                        ContractModel.getAllContractInfo(activity,mainMessageHandler);
                    }else {
                        if (msg.obj instanceof String){
                            ToastUtil.showShortOrNull((String) msg.obj);
                        }
                    }
                    break;
                case 1038:
                    Object obj = msg.obj;
                    // A detail of type 1 opens a PayWindow in mode 2; any other type opens the
                    // bill detail for its recordId, with -1 as the extra argument.
                    if (obj instanceof LabeledRecord.LabeledDetail){
                        LabeledRecord.LabeledDetail labeledDetail = (LabeledRecord.LabeledDetail) obj;
                        Detail detail1 = labeledDetail.detail;
                        if (detail1 != null){
                            if (detail1.type == 1){
                                new PayWindow(activity).show(labeledDetail.detail,2);
                            }else {
                                WalletHelper.openBillDetailActivity(activity,detail1.recordId,-1);
                            }
                        }
                    }
                    break;
                case 3:
                    // Request code 1 is used for the phone-state permission request.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE }, 1);
                    break;
                default:
                    break;
            }
        }
    }
}
