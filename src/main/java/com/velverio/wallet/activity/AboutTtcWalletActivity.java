/*
 * Shows the about screen: a version label, a build-info block revealed by repeated taps, a
 * customer-service entry whose title and link come from the record stored for the current
 * language, and links to the terms of service and privacy policy documents. onCreate must run
 * first, because it fills buildInfo and customerService, which the tap handlers read. The handlers
 * are package-visible so that the binding class can attach listeners to the views whose
 * descriptions name them.
 */
package com.velverio.wallet.activity;

import app.env.EnvSettings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.cache.CustomerServiceDao;
import com.velverio.wallet.model.CustomerService;
import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletHelper;
import com.velverio.wallet.widget.SettingItem;
import com.velverio.wallet.widget.TitleViewWithBack;

public class AboutTtcWalletActivity extends BaseActivity {
    TitleViewWithBack settingTitle;
    TextView tvVersion;
    TextView tvBuildtime;
    SettingItem itemCS;
    /**
     * Counts taps toward the build-info reveal. It runs from 0 to 4 while counting and is -1 once
     * the block has been revealed; after that, each tap toggles visibility.
     */
    private int clickCount = 0;
    private String buildInfo;
    private CustomerService customerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ttc_wallet);
        ButterKnife.bind(this);
        settingTitle.setBackClickListener(view -> {
            onBackPressed();
        });
        tvVersion.setText("v1.8.5.2g");
        buildInfo = "Version Code: 34\nBuild Type: release\nBuild Time: 2019-11-22 18:57:34";
        // May be null when no record exists for the language id. The CS item then keeps its layout
        // name, and gotoCsWeb does nothing.
        customerService = CustomerServiceDao.getById(EnvSettings.getLanguageId());
        if (customerService != null) {
            itemCS.setName(customerService.getCsTitle());
        }
    }

    /**
     * Trace: taps 1 to 4 raise clickCount to 4. Tap 5 makes it 5, puts buildInfo into the
     * still-invisible label and sets -1. Tap 6 shows the label, tap 7 hides it, and so on; the
     * clickCount < 5 guard also lets -1 through.
     */
    void getBuildTime() {
        if (clickCount < 5) {
            if (clickCount == -1) {
                if (tvBuildtime.getVisibility() == View.VISIBLE) {
                    tvBuildtime.setVisibility(View.INVISIBLE);
                } else {
                    tvBuildtime.setVisibility(View.VISIBLE);
                }
            } else {
                clickCount++;
                if (clickCount == 5) {
                    tvBuildtime.setVisibility(View.INVISIBLE);
                    tvBuildtime.setText(buildInfo);
                    clickCount = -1;
                }
            }
        }
    }


    void gotoCsWeb() {
        if (customerService != null) {
            // The staff id is used directly as the URI to view, so it must hold a complete link
            // for an installed app to accept it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customerService.getStaffId()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link; leave the screen as it is.
            }
        }
    }

    void gotoPrivacyPolicy() {
        // Document index 1 opens here and index 0 in gotoTermsOfService, the same index
        // TermsClickableSpan uses; both pages open with the about title.
        WalletHelper.openWebActivity(activity, ApiUrls.getDocumentUrl(1), getString(R.string.string_id_about), "");
    }

    void gotoTermsOfService() {
        WalletHelper.openWebActivity(activity, ApiUrls.getDocumentUrl(0), getString(R.string.string_id_about), "");
    }
}
