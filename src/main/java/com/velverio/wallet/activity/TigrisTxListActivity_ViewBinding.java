/*
 * Binds TigrisTxListActivity's five view fields by id when ButterKnife.bind runs in onCreate, and
 * throws if any required view is missing or has the wrong type. unbind nulls those fields and
 * throws if called a second time.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.MyBackWhiteTvLayout;

public class TigrisTxListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses it as the cleared flag.
   */
  private TigrisTxListActivity target;

  @UiThread
  public TigrisTxListActivity_ViewBinding(TigrisTxListActivity target, View source) {
    this.target = target;

    target.myBackWhiteTvLayout = Utils.findRequiredViewAsType(source, R.id.my_back_white_tv_layout, "field 'myBackWhiteTvLayout'", MyBackWhiteTvLayout.class);
    target.rv_bill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rv_bill'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.vgNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'vgNoDataLayout'", ViewGroup.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TigrisTxListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the guard above.
    this.target = null;

    target.myBackWhiteTvLayout = null;
    target.rv_bill = null;
    target.swipeRefreshLayout = null;
    target.vgNoDataLayout = null;
    target.tvNoData = null;
  }
}
