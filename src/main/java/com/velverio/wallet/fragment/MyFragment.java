/*
 * Builds the account tab: a column of setting items that open other screens, a recharge item shown
 * or hidden by an environment flag, and a KYC item whose text, colour, arrow and click action
 * follow the stored KYC state. Row clicks are wired in MyFragment_ViewBinding, while the title tap
 * and network radio listeners are attached here. On each resume it requests user info with its own
 * Handler, and a reply with what 1074 redraws the KYC item.
 */
package com.velverio.wallet.fragment;

import app.env.EnvSettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.AboutTtcWalletActivity;
import com.velverio.wallet.activity.CommunityActivity;
import com.velverio.wallet.activity.MyAcornDappActivity;
import com.velverio.wallet.activity.RechargeActivity;
import com.velverio.wallet.activity.SecurityCenterActivity;
import com.velverio.wallet.activity.SettingActivity;
import com.velverio.wallet.model.UserInfoModel;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

public class MyFragment extends BaseFragment implements Handler.Callback {

    TitleView titleView;
    SettingItem itemRecharge;
    ViewGroup vgSelectNetLayout;
    RadioGroup rgNet;
    SettingItem itemKycVerify;

    int titleTapCount;
    /**
     * Callback target for UserInfoModel and other async work; replies are dispatched to
     * handleMessage on the thread that created the fragment.
     */
    Handler handler = new Handler(this);
    private ImageView kycStatusIcon;
    private TextView kycStatusText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params come from the fragment
        // container, not from the layout file.
        View view = View.inflate(activity, R.layout.fragment_my, null);
        ButterKnife.bind(this, view);

        // The info and arrow views must be cached before refreshKycStatus runs, since it writes
        // straight into them.
        kycStatusText = itemKycVerify.getInfoView();
        kycStatusIcon = itemKycVerify.getArrowView();

        // Flag value 0 shows the recharge row; any other value hides it.
        if (EnvSettings.getEnableRecharge() == 0) {
            itemRecharge.setVisibility(View.VISIBLE);
        } else {
            itemRecharge.setVisibility(View.GONE);
        }

        refreshKycStatus();
        titleView.getTitleText().setOnClickListener(new SecretTapListener(this));
        rgNet.setOnCheckedChangeListener(new NetworkCheckListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requested on every resume so a KYC change made on another screen shows when the user
        // returns here.
        UserInfoModel.getUserInfo(activity, handler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 only schedules a delayed message through WalletUtils; nothing on this
                // screen changes.
                WalletUtils.scheduleDelayedMessage(activity);
                break;
            case 1074:
                // 1074 is the user-info reply; by then the KYC state in WalletPrefs has been
                // updated and can be redrawn.
                refreshKycStatus();
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void gotoSettings() {
        startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void aboutTTCWallet() {
        startActivity(new Intent(activity, AboutTtcWalletActivity.class));
    }

    void gotoCommunity() {
        startActivity(new Intent(activity, CommunityActivity.class));
    }

    void gotoMyRecharge() {
        RechargeActivity.start(activity);
    }

    void gotoMyDapps() {
        startActivity(new Intent(activity, MyAcornDappActivity.class));
    }

    void gotoSecurity() {
        startActivity(new Intent(activity, SecurityCenterActivity.class));
    }

    /**
     * Maps the stored KYC state to text, colour, arrow and click listener. Example: 0 gives blue
     * "verify" text with an arrow, 4 gives red "failed" text with an arrow, and 1, 2 or 3 hide the
     * arrow. Any other value leaves the item exactly as it was.
     */
    private void refreshKycStatus() {
        switch (WalletPrefs.getKycState()) {
            case 0:
                kycStatusText.setText(R.string.identify_verify);
                kycStatusText.setTextColor(ContextCompat.getColor(activity, R.color.ttc_blue));
                kycStatusText.setVisibility(View.VISIBLE);
                kycStatusIcon.setVisibility(View.VISIBLE);
                itemKycVerify.setMainClickListener(new LinkOpenListener(this));
                break;
            case 1:
                kycStatusText.setText(R.string.identify_verifying);
                kycStatusText.setTextColor(ContextCompat.getColor(activity, R.color.ttc_sub_text_color));
                kycStatusText.setVisibility(View.VISIBLE);
                kycStatusIcon.setVisibility(View.GONE);
                itemKycVerify.setMainClickListener(new UnusedClickListener(this));
                break;
            case 2:
            case 3:
                kycStatusText.setText(R.string.identify_verified);
                kycStatusText.setTextColor(ContextCompat.getColor(activity, R.color.ttc_sub_text_color));
                kycStatusText.setVisibility(View.VISIBLE);
                kycStatusIcon.setVisibility(View.GONE);
                itemKycVerify.setMainClickListener(new PlaceholderClickListener(this));
                break;
            case 4:
                kycStatusText.setText(R.string.failed);
                kycStatusText.setTextColor(ContextCompat.getColor(activity, R.color.ttc_red));
                kycStatusText.setVisibility(View.VISIBLE);
                kycStatusIcon.setVisibility(View.VISIBLE);
                itemKycVerify.setMainClickListener(new OpenLinkClickListener(this));
                break;
        }
    }
}
