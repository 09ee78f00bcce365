/*
 * Shows a single-choice list of four languages and checks the one matching EnvSettings' stored
 * language code. Each tap first reports the tapped code to the server. Only if the code differs
 * from the stored one does it move the check mark, store the code, update the resource locale and
 * schedule a delayed message.
 */
package com.velverio.wallet.activity;

import app.env.EnvSettings;
import app.env.LocaleUtils;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.velverio.wallet.R;
import com.velverio.wallet.util.WalletRequests;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SettingCheckItemView;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SettingLanguageActivity extends BaseActivity {
    TitleViewWithBack settingTitle;
    SettingCheckItemView checkItemViewEnglish;
    SettingCheckItemView checkItemViewChinese;
    SettingCheckItemView checkItemViewKorean;
    SettingCheckItemView checkItemViewVietnamese;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        ButterKnife.bind(this);

        checkItemViewChinese.setNameResId(R.string.lang_chinese);
        checkItemViewEnglish.setNameResId(R.string.lang_english);
        checkItemViewKorean.setNameResId(R.string.lang_korean);
        checkItemViewVietnamese.setNameResId(R.string.lang_vietnamese);

        selectLanguage(EnvSettings.getLanguageId());
        settingTitle.setBackClickListener(view -> onBackPressed());
    }

    void onClicked(View view) {
        // Codes are 1 English, 0 Chinese, 2 Korean and 3 Vietnamese, the same numbering
        // SettingActivity uses for its label. -1 marks an unknown view id.
        int languageId = -1;
        if (R.id.check_item_view_english == view.getId()) languageId = 1;
        else if (R.id.check_item_view_chinese == view.getId())
            languageId = 0;
        else if (R.id.check_item_view_korean == view.getId())
            languageId = 2;
        else if (R.id.check_item_view_vietnamese == view.getId())
            languageId = 3;

        // The report runs on every tap, even when the language is unchanged, because it comes
        // before the comparison.
        WalletRequests.reportLanguage(activity, languageId, null);
        // Tapping the already-selected language does nothing locally.
        if (languageId != EnvSettings.getLanguageId()) {
            selectLanguage(languageId);
            // The new code is stored before the locale update and the delayed message are
            // triggered.
            EnvSettings.setLanguageId(languageId);
            LocaleUtils.updateResourcesLocale(activity);
            WalletUtils.scheduleDelayedMessage(activity);
        }
    }

    /**
     * All rows are cleared first so only one stays checked. Any code other than 0, 2 or 3 checks
     * English.
     */
    void selectLanguage(int languageId) {
        checkItemViewEnglish.setChecked(false);
        checkItemViewChinese.setChecked(false);
        checkItemViewKorean.setChecked(false);
        checkItemViewVietnamese.setChecked(false);
        if (languageId == 0)
            checkItemViewChinese.setChecked(true);
        else if (languageId == 2)
            checkItemViewKorean.setChecked(true);
        else if (languageId == 3)
            checkItemViewVietnamese.setChecked(true);
        else checkItemViewEnglish.setChecked(true);
    }
}
