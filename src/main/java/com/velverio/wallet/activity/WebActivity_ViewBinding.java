/*
 * Fills WebActivity's root layout, WebView, title bar parts (back, close and share containers,
 * back icon, title text) and the v_position marker through Butter Knife's required-view lookups.
 * Each lookup fails with its quoted field description if the id is missing from the layout. The
 * activity relies on these fields being set before onCreate goes past ButterKnife.bind. unbind
 * does nothing, so the fields keep their references.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class WebActivity_ViewBinding implements Unbinder {
  @UiThread
  public WebActivity_ViewBinding(WebActivity activity, View view) {
    activity.vgRoot = Utils.findRequiredViewAsType(view, R.id.web_root_layout, "field 'vgRoot'", ViewGroup.class);

    activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
    activity.v_position = Utils.findRequiredView(view, R.id.v_position, "field 'v_position'");
    activity.rlTitle = Utils.findRequiredViewAsType(view, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    activity.llBack = Utils.findRequiredViewAsType(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    activity.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    activity.llClose = Utils.findRequiredViewAsType(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.llShare = Utils.findRequiredViewAsType(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
