/*
 * Runs the splash screen. It first records any payment content or vote node address from the
 * launch intent or its deep-link URI. It then requests the server settings and waits. When the
 * handler gets any message, it applies a settings record if one came and then routes the user. The
 * user goes to the unlock screen if a login password is set, otherwise to the main screen or to
 * wallet creation. In both cases the pending pay or vote screen opens after the main screen.
 */
package com.velverio.wallet.activity;

import app.env.EnvSettings;
import app.proto.Wrapper3;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.velverio.wallet.R;
import com.velverio.wallet.cache.CustomerServiceDao;
import com.velverio.wallet.cache.NtfJumpStore;
import com.velverio.wallet.model.CustomerService;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the serialized server record. It stays null unless a record arrives, and is passed on
     * to the main or create-wallet screen.
     */
    private byte[] upgradeInfo = null;
    private String payContent;
    /**
     * Starts as an empty string. A vote URI without node_address sets it to null, which
     * TextUtils.isEmpty also treats as nothing to open.
     */
    private String voteNodeAddress = "";

    private RpcResponseHandler rpcHandler = new RpcResponseHandler();

    private void routeAfterSplash() {
        // Only result 15 from the unlock screen (request 11) continues past this point. Any other
        // result leaves the splash screen open without routing.
        if (WalletPrefs.getLoginPwdType() > 0) {
            Intent intent = new Intent(activity, UnlockActivity.class);
            startActivityForResult(intent, 11);
        } else {
            enterWalletOrCreate();
        }
    }

    private void enterWalletOrCreate() {
        if (WalletPrefs.isHaveWallet()) {
            WalletHelper.startMainActivity(activity, upgradeInfo);
            // The notification intent is handled after the main screen starts. The pay and vote
            // screens are started after both, so they end up above the main screen.
            WalletUtils.handleNotificationIntent(activity, getIntent());

            if (!TextUtils.isEmpty(payContent)) {
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("pay_content", payContent);
                activity.startActivity(intent);
            }
            if (!TextUtils.isEmpty(voteNodeAddress)) {
                WalletHelper.openVoteDetailActivity(activity, 0, voteNodeAddress, null);
            }
        } else {
            Intent intent = new Intent(activity, CreateImportWalletActivity.class);
            intent.putExtra("upgrade_info", upgradeInfo);
            activity.startActivity(intent);
        }
        // Both branches finish the splash screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == 15) {
            enterWalletOrCreate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // A pay extra is read first. A URI with host "pay" then overrides it with the whole query
        // string, while host "vote" reads only node_address.
        payContent = getIntent().getStringExtra("pay_content");
        final Uri data = getIntent().getData();
        if (data != null) {
            if ("pay".equals(data.getHost())) {
                payContent = data.getQuery();
            } else if ("vote".equals(data.getHost())) {
                voteNodeAddress = data.getQueryParameter("node_address");
            }
        }
        // Routing waits for this request. The reply is delivered to rpcHandler, which alone calls
        // routeAfterSplash.
        WalletRequests.getSettings(activity, rpcHandler);

        // Delete expired notification targets
        NtfJumpStore.deleteExpired();
    }

    /**
     * Created during activity construction with the no-argument Handler constructor, so it runs on
     * the main thread's looper.
     */
    class RpcResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1019) {
                // A 1019 message whose obj is not a Record skips the settings and leaves
                // upgradeInfo null. Routing still happens.
                if (msg.obj instanceof Wrapper3.Record) {
                    Wrapper3.Record organizationInfo = (Wrapper3.Record) msg.obj;
                    upgradeInfo = MessageNano.toByteArray(organizationInfo);
                    // The record's label becomes the RPC setting, priority becomes the trade
                    // switch and limit becomes the recharge switch.
                    EnvSettings.setRpcFromServer(organizationInfo.label);

                    EnvSettings.setEnableTrade(organizationInfo.priority);
                    EnvSettings.setEnableRecharge(organizationInfo.limit);
                    if (organizationInfo.tags != null) {
                        for (Wrapper3.Record.Label label : organizationInfo.tags) {
                            // Each tag is saved as a CustomerService built from its code, value
                            // and key.
                            CustomerServiceDao.save(new CustomerService(label.code, label.value, label.key));
                        }
                    }
                }
            }
            // Runs for every message, whatever its code, so even a failed or unrelated reply still
            // moves the user on.
            routeAfterSplash();
        }
    }
}
