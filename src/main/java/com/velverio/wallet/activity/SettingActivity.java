/*
 * Runs the settings screen. It labels the currency and language rows from the numeric codes in
 * EnvSettings and sends row taps to other screens. Deleting the wallet runs as a chain of activity
 * results: the password screen (request 21) comes first, then an optional Google-auth check
 * (request 48), and last a confirm dialog. The dialog wipes the app data, opens wallet creation
 * and finishes every stacked activity. A RESULT_OK from the currency picker (request 1) re-reads
 * the currency label.
 */
package com.velverio.wallet.activity;

import app.env.EnvSettings;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ActivityStack;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SettingActivity extends BaseActivity {
    TitleViewWithBack settingTitle;
    SettingItem itemModifyCurrencyUnit;
    SettingItem itemSwitchLanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        refreshCurrencyUnit();
        int langId = EnvSettings.getLanguageId();
        int nameResId;
        // Language codes map as 0 Chinese, 2 Korean and 3 Vietnamese. Any other value, including
        // 1, shows English.
        if (langId == 0) nameResId = R.string.lang_chinese;
        else if (langId == 2) nameResId = R.string.lang_korean;
        else if (langId == 3) nameResId = R.string.lang_vietnamese;
        else nameResId = R.string.lang_english;
        itemSwitchLanguage.setInfoResId(nameResId);
        settingTitle.setBackClickListener(view -> onBackPressed());
    }

    private void refreshCurrencyUnit() {
        String currencyUnit;

        int currencyType = EnvSettings.getCurrencyType();
        // Currency codes map as 3 KRW, 4 VND and 2 USD. Any other value, including 1, shows the
        // CNY label.
        if (currencyType == 3) {
            currencyUnit = activity.getString(R.string.currency_krw, "KRW");
        } else if (currencyType == 4) {
            currencyUnit = activity.getString(R.string.currency_vnd, "VND");
        } else if (currencyType == 2) {
            currencyUnit = activity.getString(R.string.currency_usd, "USD");
        } else {
            currencyUnit = activity.getString(R.string.currency_cny, "CNY");
        }

        itemModifyCurrencyUnit.setInfo(currencyUnit);
    }

    /**
     * This and the following package-private methods are click targets named in
     * SettingActivity_ViewBinding.
     */
    void switchLanguage() {
        Intent intent = new Intent(activity, SettingLanguageActivity.class);
        startActivity(intent);
    }

    void gotoShare() {
        WalletHelper.shareText(activity, getString(R.string.ttc_share_content));
    }

    void gotoFeedback() {
        WalletHelper.openWebActivity(activity, ApiUrls.getFeedbackUrl(), getString(R.string.me), "");
    }

    void modifyCurrencyUnit() {
        Intent intent = new Intent(activity, SettingCurrencyUnitActivity.class);
        startActivityForResult(intent, 1);
    }

    void deleteWallet() {
        // Opens the password screen in mode 6 with request code 21. Its result comes back to
        // onActivityResult.
        WalletHelper.openSetPwdActivity(activity, 6, null, null, 21);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            // Only result code 21 from the password screen continues the deletion. Any other
            // result drops it silently.
            if (resultCode == 21) {
                if (WalletPrefs.isOpenGoogleAuth()) {
                    WalletHelper.openSetPwdActivity(activity, 17, "", null, 48);
                } else {
                    // With Google auth off, this self-call with 48/17 and null data goes straight
                    // to the confirm-dialog branch below.
                    onActivityResult(48, 17, null);
                }
            }
        } else if (requestCode == 48 && resultCode == 17) {
            WalletPrefs.showConfirmCancelDialog(activity, getString(R.string.string_id_delete_wallet),
                    getString(R.string.delete_wallet_alert), "", "", new ConfirmDialogListener(this), confirmDialog -> {
                        confirmDialog.dismiss();
                        WalletUtils.resetAppData(activity);
                        Intent intent = new Intent(activity, CreateImportWalletActivity.class);
                        startActivity(intent);
                        ActivityStack.finishAllActivities();
                    }, false);
        }
        // This check sits outside the if/else chain above. It fires only for request 1, so the
        // deletion codes never reach it.
        if (resultCode == RESULT_OK && requestCode == 1) refreshCurrencyUnit();
    }
}
