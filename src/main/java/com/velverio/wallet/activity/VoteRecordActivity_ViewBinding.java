/*
 * Fills VoteRecordActivity's title bar, refresh layout, record list and empty-state views through
 * Butter Knife's required-view lookups, which fail with the quoted field description if an id is
 * missing from the inflated layout. unbind leaves the fields in place.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleViewWithBack;

public class VoteRecordActivity_ViewBinding implements Unbinder {
  @UiThread
  public VoteRecordActivity_ViewBinding(VoteRecordActivity activity, View view) {
    activity.titleView = Utils.findRequiredViewAsType(view, R.id.vote_record_titleview, "field 'titleView'", TitleViewWithBack.class);
    activity.srl = Utils.findRequiredViewAsType(view, R.id.vote_record_srl, "field 'srl'", SwipeRefreshLayout.class);
    activity.rvVoteRecord = Utils.findRequiredViewAsType(view, R.id.vote_record_rv, "field 'rvVoteRecord'", RecyclerViewBindTitle.class);
    activity.vgNoDataLayout = Utils.findRequiredViewAsType(view, R.id.no_data_layout, "field 'vgNoDataLayout'", ViewGroup.class);
    activity.tvNoData = Utils.findRequiredViewAsType(view, R.id.no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
