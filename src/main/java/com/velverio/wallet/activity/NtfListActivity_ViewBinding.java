/*
 * Fills NtfListActivity's title bar, list, no-data container and no-data text fields from the
 * source view by resource id. Utils.findRequiredViewAsType fails when a view is missing or has the
 * wrong type, and the quoted field name is used in that error.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleViewWithBack;

public class NtfListActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread; ButterKnife.bind on the activity reaches this constructor with the
   * activity's window view as the source.
   */
  @UiThread
  public NtfListActivity_ViewBinding(NtfListActivity target, View source) {
    target.titleViewWithBack = Utils.findRequiredViewAsType(source, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBack.class);
    target.recyclerViewBindTitle = Utils.findRequiredViewAsType(source, R.id.notification_list_rv, "field 'recyclerViewBindTitle'", RecyclerViewBindTitle.class);
    target.vgNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'vgNoDataLayout'", ViewGroup.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
