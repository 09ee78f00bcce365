/*
 * Looks up each view of a dapp list row by its resource id and stores it in the matching field of
 * `DappListAdapter.DappListHolder`; the holder's constructor reaches this class through
 * `ButterKnife.bind`. Every lookup is a required one, so a row layout missing any of these ids
 * fails at binding time instead of later, when a field is first used.
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class DappListAdapter$DappListHolder_ViewBinding implements Unbinder {
  @UiThread
  public DappListAdapter$DappListHolder_ViewBinding(DappListAdapter.DappListHolder target,
      View source) {
    target.ivDappIcon = Utils.findRequiredViewAsType(source, R.id.iv_dapp_icon, "field 'ivDappIcon'", ImageView.class);
    target.tvDappName = Utils.findRequiredViewAsType(source, R.id.tv_dapp_name, "field 'tvDappName'", TextView.class);
    // `rvBind` and `divLine` are kept as plain `View` because the adapter only toggles their
    // visibility and click listener.
    target.rvBind = Utils.findRequiredView(source, R.id.rv_bind, "field 'rvBind'");
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvBinded = Utils.findRequiredViewAsType(source, R.id.tv_binded, "field 'tvBinded'", TextView.class);
    target.ivAuto = Utils.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
    target.divLine = Utils.findRequiredView(source, R.id.div_line, "field 'divLine'");
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
