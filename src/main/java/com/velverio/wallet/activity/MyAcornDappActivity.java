/*
 * Lists the apps returned by WalletRequests.getConfig, lets the user bind the wallet to one, and
 * lets them unbind one from a context menu. Config results and failures arrive on
 * MyAcornDappHandler as messages 1001 and 1002, which refill dappList and update the empty-state
 * text; unbind outcomes arrive as 1013 and 1014. Tapping an installed app starts its bind screen
 * for a result, and onActivityResult updates the matching row's bindState. A successful bind or
 * unbind sets hasChanges, and leaving through back then posts a MarkerEvent on the default
 * EventBus.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.proto.AppInfo;
import app.proto.DeviceInfoResponse;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.adapter.DappListAdapter;
import com.velverio.wallet.event.MarkerEvent;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleViewWithBack;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MyAcornDappActivity extends BaseActivity {

    TitleViewWithBack settingTitle;
    RecyclerViewBindTitle rv;
    SwipeRefreshLayout refreshLayout;
    TextView emptyInfo;
    private ArrayList<AppInfo> dappList = new ArrayList<>();
    private DappListAdapter adapter;
    MyAcornDappHandler messageHandler = new MyAcornDappHandler(this);
    /**
     * Set by any successful bind or unbind during this visit; read only in onBackPressed.
     */
    private boolean hasChanges;

    /**
     * Static, so it holds no implicit reference to the activity; through the SoftReference,
     * messages that arrive after the activity has been collected are dropped.
     */
    static class MyAcornDappHandler extends Handler{
        private SoftReference<MyAcornDappActivity> activityRef;

        MyAcornDappHandler(MyAcornDappActivity activity){
            activityRef =new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg!=null){
                MyAcornDappActivity activity = activityRef.get();
                if (activity == null){
                    return ;
                }
                switch (msg.what){
                    case 1001:
                        activity.refreshLayout.setRefreshing(false);
                        // dappList is cleared only for a Config payload, and only apps with status
                        // 0 are kept; the adapter is notified in every case.
                        if (msg.obj instanceof DeviceInfoResponse.Config){
                            DeviceInfoResponse.Config response = (DeviceInfoResponse.Config) msg.obj;
                            activity.dappList.clear();
                            // When the config has no apps, the list ends up empty but the
                            // empty-state view keeps its previous visibility.
                            if (response.apps != null && response.apps.length != 0){
                                for (AppInfo appInfo:response.apps){
                                    if (appInfo.status == 0){
                                        activity.dappList.add(appInfo);
                                    }
                                }
                                activity.emptyInfo.setVisibility(View.GONE);
                            }
                        }
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 1002:
                        activity.refreshLayout.setRefreshing(false);
                        if (msg.obj instanceof String){
                            // On failure the message replaces the empty-state text if nothing is
                            // listed; otherwise the list stays and the message is toasted.
                            if (activity.dappList == null || activity.dappList.size() == 0){
                                activity.emptyInfo.setVisibility(View.VISIBLE);
                                activity.emptyInfo.setText(msg.obj.toString());
                            }else {
                                activity.emptyInfo.setVisibility(View.GONE);
                                ToastUtil.showShortOrNull(msg.obj.toString());
                            }
                        }
                        break;
                    case 1014:
                        activity.dismissLoading();
                        if (msg.obj instanceof String){
                            ToastUtil.showShortOrNull(msg.obj.toString());
                        }else {
                            ToastUtil.showShortOrNull(activity.getString(R.string.string_id_cancel_bind_fail));
                        }
                        break;
                    case 1013:
                        activity.dismissLoading();
                        // arg1 carries the row index; the range check guards against a list that
                        // was reloaded or shrunk since the unbind began.
                        int position = msg.arg1;
                        if (position >= 0 && position < activity.dappList.size()){
                            AppInfo appInfo = activity.dappList.get(position);
                            // A bindState of 0 marks the row as unbound, and a successful bind in
                            // onActivityResult sets it to 1.
                            appInfo.bindState = 0;
                            activity.adapter.notifyItemChanged(position);
                        }
                        // hasChanges is set even when the index was out of range.
                        activity.hasChanges = true;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_acorn_dapp);
        ButterKnife.bind(this);
        settingTitle.setBackClickListener(view -> onBackPressed());
        // Pull-to-refresh repeats the same config request; messages 1001 and 1002 stop the
        // spinner.
        refreshLayout.setOnRefreshListener(() -> WalletRequests.getConfig(activity,messageHandler));
        rv.setTitleView(settingTitle);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DappListAdapter(activity,dappList);
        rv.setAdapter(adapter);
        adapter.setItemClickListener((v, position) -> {
            AppInfo appInfo = dappList.get(position);
            try {
                // The app counts as installed if its packageName is present; for an app named
                // "tataUFO" (compared ignoring case), the fixed package com.tata.tataufo is also
                // accepted.
                boolean dstInstalled = WalletUtils.isPackageInstalled(activity,appInfo.packageName) ||
                        (appInfo.name.equalsIgnoreCase("tataUFO") && WalletUtils.isPackageInstalled(activity,"com.tata.tataufo"));
                if (dstInstalled) {
                    Intent intent = new Intent("com.acn.wallet.BINDACTION", Uri.parse(appInfo.packageName + "://bind"));
                    intent.putExtra("wallet_address", WalletPrefs.getTtcAddress());
                    startActivityForResult(intent, 0);
                } else {
                    WalletUtils.openAppStore(activity,appInfo);
                }
            } catch (Exception e) {
            }
        });
        // Initial load; the list stays empty until message 1001 arrives.
        WalletRequests.getConfig(activity,messageHandler);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with data is handled, and a missing bind_state reads as 0, which is
        // treated as a failed bind.
        if (resultCode == RESULT_OK && data != null) {
            String app_id = data.getStringExtra("app_id");
            int bindState = data.getIntExtra("bind_state", 0);
            String errorMsg = data.getStringExtra("error_msg");
            // On success, only the first row whose appId matches ignoring case is updated in
            // place; with an empty list or no app_id, the whole config is reloaded instead.
            if (bindState == 1) {
                if (WalletHelper.isNotEmpty(dappList)&&!TextUtils.isEmpty(app_id)){
                    for (int i = 0, size = dappList.size(); i < size; i++){
                        final AppInfo bindApp = dappList.get(i);
                        if (bindApp.appId.equalsIgnoreCase(app_id)){
                            bindApp.bindState = bindState;
                            dappList.set(i,bindApp);
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }else {
                    WalletRequests.getConfig(activity,messageHandler);
                }
                hasChanges = true;
            } else if (bindState == 0) {
                if (TextUtils.isEmpty(errorMsg)){
                    errorMsg = getString(R.string.string_id_cancel_bind_fail);
                }
                ToastUtil.showShortOrNull(errorMsg);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after super.onBackPressed has started finishing the activity.
        if (hasChanges){
            EventBus.getDefault().post(new MarkerEvent());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            // The adapter records which row was long-pressed; the menu id and the index range are
            // checked before the row is read, and any exception is swallowed.
            final int toDeleteIndex = adapter.getLongPressPosition();
            if (item.getItemId() == R.id.unbind_menu&&toDeleteIndex >= 0 && WalletHelper.isNotEmpty(dappList)&&toDeleteIndex < dappList.size()){
                final AppInfo appInfo = dappList.get(toDeleteIndex);
                // The dialog action receives the app and its row index, which later come back as
                // arg1 in message 1013.
                WalletPrefs.showConfirmCancelDialog(activity,"",
                        getString(R.string.string_id_unbind_prompt,appInfo.name),
                        "",
                        "",
                        null,
                        new AcornDappDialogAction(this,appInfo,toDeleteIndex),
                        true);
            }
        } catch (Exception e) {
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
