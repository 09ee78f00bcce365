/*
 * Assigns MyAcornDappActivity's four view fields (title bar, app list, refresh layout and
 * empty-state text) by id from the inflated layout. It uses Butter Knife's required-view lookup,
 * which throws if a view is missing or has another type. The activity reads these fields right
 * after ButterKnife.bind in onCreate, and unbind does nothing, so the fields keep their views
 * afterward.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleViewWithBack;

public class MyAcornDappActivity_ViewBinding implements Unbinder {
  @UiThread
  public MyAcornDappActivity_ViewBinding(MyAcornDappActivity target, View source) {
    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TitleViewWithBack.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_my_dap_list, "field 'rv'", RecyclerViewBindTitle.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyInfo = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'emptyInfo'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
