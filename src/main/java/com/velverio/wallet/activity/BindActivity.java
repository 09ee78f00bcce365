/*
 * Shows a confirmation screen for linking the stored wallet to an app whose id, icon and name come
 * in as intent extras, and reports the outcome to the caller. The user info request in onCreate
 * and the bind request in bind() both get the same Handler, so every reply arrives in
 * handleMessage. Codes 1074 and 1075 run the KYC check. Codes 1064 and 1065 end the screen through
 * finishWithResult. If no wallet address is stored, the screen hands off to SplashActivity
 * instead.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.proto.nano.messages.Wrapper4;

import com.velverio.wallet.R;
import com.velverio.wallet.model.UserInfoModel;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.ImageLoader;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.widget.StateTextView;

public class BindActivity extends BaseActivity implements Handler.Callback {
    /**
     * The Handler is built with this activity as its callback, so posted replies reach
     * handleMessage on the main thread, where the field is initialised.
     */
    private Handler handler = new Handler(this);
    private TextView titleTv, walletTv, appTv;
    private StateTextView bindBtn;
    private ImageView appIcon;
    private int operateType;
    private String userId, appId, appIconUrl, appName;

    private void makeBold(TextView view) {
        view.getPaint().setFakeBoldText(true);
    }

    public void bind(View view) {
        showLoading(true);
        // The bind reply comes back through handler, as do the user info replies.
        WalletRequests.INSTANCE.bindDapp(activity, operateType, userId, appId, handler);
    }

    public void close(View view) {
        // Leaving by the close button reports bind_state false, reward 0 and no error text.
        finishWithResult(false, 0, "", "");
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1074:
            case 1075:
                // the KYC state decides whether binding may go on
                switch (WalletPrefs.getKycState()) {
                    // States 2 and 3 keep the screen open and restyle the button. State 1 opens an
                    // in-app web page, and any other value opens the browser with the wallet
                    // address appended; both of those paths then close this screen.
                    case 2:
                    case 3:
                        bindBtn.resetStyle();
                        break;
                    case 1:
                        WalletHelper.openWebActivity(activity, ApiUrls.getFuncUrl(10), "", "");
                        finish();
                        break;
                    default:
                        String url = ApiUrls.getFuncUrl(11) + "&ttcWallet=" + WalletPrefs.getTtcAddress();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        finish();
                        break;
                }
                break;
            case 1064:
                // A reward is read only when msg.obj is a Wrapper4.Result. Any other object, null
                // included, reports 0 and an empty symbol.
                finishWithResult(true, msg.obj instanceof Wrapper4.Result ? ((Wrapper4.Result) msg.obj).reward : 0,
                        msg.obj instanceof Wrapper4.Result ? ((Wrapper4.Result) msg.obj).rewardSymbol : "", "");
                break;
            case 1065:
                finishWithResult(false, 0, "", getString(R.string.bind_failure));
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // If operate_type is missing it falls back to 1. Missing string extras are null.
        operateType = getIntent().getIntExtra("operate_type", 1);
        userId = getIntent().getStringExtra("user_id");
        appId = getIntent().getStringExtra("app_id");
        appIconUrl = getIntent().getStringExtra("app_icon_url");
        appName = getIntent().getStringExtra("app_name");
        titleTv = findViewById(R.id.tv_title);
        walletTv = findViewById(R.id.tv_wallet);
        appTv = findViewById(R.id.tv_app);
        bindBtn = findViewById(R.id.btn_bind);
        appIcon = findViewById(R.id.iv_icon_app);
        makeBold(titleTv);
        makeBold(walletTv);
        makeBold(appTv);
        makeBold(bindBtn);
        ImageLoader.loadImage(activity, appIconUrl, appIcon);
        appTv.setText(appName);
        // The button keeps its disabled style until a user info reply shows KYC state 2 or 3.
        bindBtn.applyDisabledStyle();
        // finish() only schedules the close, so return before the user info request below.
        if (TextUtils.isEmpty(WalletPrefs.getTtcAddress())) {
            startActivity(new Intent(activity, SplashActivity.class));
            finish();
            return;
        }
        UserInfoModel.getUserInfo(activity, handler);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is consumed, so the back key cannot close the screen. The caller
        // hears back only through close or a bind reply.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithResult(boolean bindState, int bindReward, String bindRewardSymbol,
                                  String errorMsg) {
        Intent intent = new Intent();
        intent.putExtra("bind_state", bindState);
        intent.putExtra("error_msg", errorMsg);
        intent.putExtra("bind_reward", bindReward);
        intent.putExtra("bind_reward_symbol", bindRewardSymbol);
        intent.putExtra("wallet_address", WalletPrefs.getTtcAddress());
        // RESULT_OK is set for every outcome, so callers must read bind_state instead of the
        // result code.
        setResult(RESULT_OK, intent);
        if (bindState) {
            // The action and category are added only on success, so the same extras are also
            // broadcast to acn.bind.receiver listeners.
            intent.setAction("acn.bind.receiver");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            sendBroadcast(intent);
        }
        finish();
    }
}
