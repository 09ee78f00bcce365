/*
 * Shows a single-choice list of four currencies. On entry it checks the row matching EnvSettings'
 * stored currency code. A tap stores the new code, returns RESULT_OK and closes, which makes
 * SettingActivity refresh its currency label.
 */
package com.velverio.wallet.activity;

import app.env.EnvSettings;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingCheckItemView;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SettingCurrencyUnitActivity extends BaseActivity {
    TitleViewWithBack settingTitle;
    SettingCheckItemView checkItemViewUsd;
    SettingCheckItemView checkItemViewCny;
    SettingCheckItemView checkItemViewKrw;
    SettingCheckItemView checkItemViewVnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_currency_unit);
        ButterKnife.bind(this);

        checkItemViewCny.setName(getString(R.string.currency_cny, "CNY"));
        checkItemViewUsd.setName(getString(R.string.currency_usd, "USD"));
        checkItemViewKrw.setName(getString(R.string.currency_krw, "KRW"));
        checkItemViewVnd.setName(getString(R.string.currency_vnd, "VND"));
        settingTitle.setBackClickListener(view -> onBackPressed());

        selectCurrencyUnit(EnvSettings.getCurrencyType());
    }

    void onClicked(View view) {
        // Codes are 2 USD, 1 CNY, 3 KRW and 4 VND, and -1 marks an unknown view id. An unknown id
        // leaves the stored code unchanged but still returns RESULT_OK and finishes.
        int currencyType = -1;
        if (R.id.check_item_view_usd == view.getId()) currencyType = 2;
        else if (R.id.check_item_view_cny == view.getId())
            currencyType = 1;
        else if (R.id.check_item_view_krw == view.getId())
            currencyType = 3;
        else if (R.id.check_item_view_vnd == view.getId())
            currencyType = 4;
        if (currencyType >= 0) {
            selectCurrencyUnit(currencyType);
            EnvSettings.setCurrencyType(currencyType);
        }
        // The result is set before finish so the caller sees RESULT_OK under request code 1.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * All four rows are cleared first, so exactly one ends up checked. Any code other than 3, 4 or
     * 1 checks USD, including an unset value. For example, code 0 checks USD here, while
     * SettingActivity labels that same code as CNY.
     */
    void selectCurrencyUnit(int currencyType) {
        checkItemViewCny.setChecked(false);
        checkItemViewUsd.setChecked(false);
        checkItemViewKrw.setChecked(false);
        checkItemViewVnd.setChecked(false);
        if (currencyType == 3) checkItemViewKrw.setChecked(true);
        else if (currencyType == 4) checkItemViewVnd.setChecked(true);
        else if (currencyType == 1) checkItemViewCny.setChecked(true);
        else checkItemViewUsd.setChecked(true);
    }
}
