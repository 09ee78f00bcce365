/*
 * Wires SettingLanguageActivity's title and four language rows from the layout. Each row is found
 * by id, cast to SettingCheckItemView, assigned to the target's field and given a fresh
 * SettingLanguageClickListener holding this binding and the target. The title is bound without a
 * listener, because the activity sets the back action itself. unbind is empty, so the views stay
 * referenced.
 */
package com.velverio.wallet.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingCheckItemView;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
    @UiThread
    public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target, View source) {
        target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);

        // Required lookups fail with an error naming the field and the onClicked method when the
        // layout lacks the id. onClicked then maps the view id to a language code.
        View view = Utils.findRequiredView(source, R.id.check_item_view_english, "field 'checkItemViewEnglish' and method 'onClicked'");
        target.checkItemViewEnglish = Utils.castView(view, R.id.check_item_view_english, "field 'checkItemViewEnglish'", SettingCheckItemView.class);
        view.setOnClickListener(new SettingLanguageClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.check_item_view_chinese, "field 'checkItemViewChinese' and method 'onClicked'");
        target.checkItemViewChinese = Utils.castView(view, R.id.check_item_view_chinese, "field 'checkItemViewChinese'", SettingCheckItemView.class);
        view.setOnClickListener(new SettingLanguageClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.check_item_view_korean, "field 'checkItemViewKorean' and method 'onClicked'");
        target.checkItemViewKorean = Utils.castView(view, R.id.check_item_view_korean, "field 'checkItemViewKorean'", SettingCheckItemView.class);
        view.setOnClickListener(new SettingLanguageClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.check_item_view_vietnamese, "field 'checkItemViewVietnamese' and method 'onClicked'");
        target.checkItemViewVietnamese = Utils.castView(view, R.id.check_item_view_vietnamese, "field 'checkItemViewVietnamese'", SettingCheckItemView.class);
        view.setOnClickListener(new SettingLanguageClickListener(this, target));
    }

    /**
     * Releases nothing. The target's fields keep pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
