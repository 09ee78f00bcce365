/*
 * Wires SettingCurrencyUnitActivity's title and four currency rows from the layout. Each row is
 * looked up by id, cast to SettingCheckItemView and stored on the target. Each row then gets its
 * own SettingCurrencyUnitClickListener built from this binding and the target. unbind is empty, so
 * the fields stay set after the binding is done.
 */
package com.velverio.wallet.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.SettingCheckItemView;
import com.velverio.wallet.widget.TitleViewWithBack;

public class SettingCurrencyUnitActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingCurrencyUnitActivity_ViewBinding(final SettingCurrencyUnitActivity target, View source) {
    View view;
    // The title gets no listener here. The activity sets its back action itself in onCreate.
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);
    // The description strings tie every row to onClicked, which tells the rows apart by view id.
    // Changing a layout id therefore also means changing that method.
    view = Utils.findRequiredView(source, R.id.check_item_view_usd, "field 'checkItemViewUsd' and method 'onClicked'");
    target.checkItemViewUsd = Utils.castView(view, R.id.check_item_view_usd, "field 'checkItemViewUsd'", SettingCheckItemView.class);
    view.setOnClickListener(new SettingCurrencyUnitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.check_item_view_cny, "field 'checkItemViewCny' and method 'onClicked'");
    target.checkItemViewCny = Utils.castView(view, R.id.check_item_view_cny, "field 'checkItemViewCny'", SettingCheckItemView.class);
    view.setOnClickListener(new SettingCurrencyUnitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.check_item_view_krw, "field 'checkItemViewKrw' and method 'onClicked'");
    target.checkItemViewKrw = Utils.castView(view, R.id.check_item_view_krw, "field 'checkItemViewKrw'", SettingCheckItemView.class);
    view.setOnClickListener(new SettingCurrencyUnitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.check_item_view_vnd, "field 'checkItemViewVnd' and method 'onClicked'");
    target.checkItemViewVnd = Utils.castView(view, R.id.check_item_view_vnd, "field 'checkItemViewVnd'", SettingCheckItemView.class);
    view.setOnClickListener(new SettingCurrencyUnitClickListener(this, target));
  }

  /**
   * Nothing is released, and the target fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
