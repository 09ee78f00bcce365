/*
 * Lists three community entries. Each opens CommunityDetailActivity with its own index: 0 from
 * modifyCurrencyUnit, 1 from switchLanguage and 2 from deleteWallet. The click wiring and
 * settingTitle come from ButterKnife.bind, which must run after setContentView.
 */
package com.velverio.wallet.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.TitleViewWithBack;

public class CommunityActivity extends BaseActivity {

    TitleViewWithBack settingTitle;

    void switchLanguage() {
        CommunityDetailActivity.start(activity, 1);
    }

    void modifyCurrencyUnit() {
        CommunityDetailActivity.start(activity, 0);
    }

    void deleteWallet() {
        CommunityDetailActivity.start(activity, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
        // settingTitle is only non-null after ButterKnife.bind above.
        settingTitle.setBackClickListener(v -> onBackPressed());
    }
}
