/*
 * Assigns AssetsFragment's six view fields from the inflated layout; ButterKnife.bind finds this
 * class by the target class name plus _ViewBinding and calls its constructor.
 * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when an id is
 * missing or the view has the wrong type, so a layout change that drops one of these ids fails at
 * bind time. unbind does nothing, so the fields keep their views afterwards.
 */
package com.velverio.wallet.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleView;

public class AssetsFragment_ViewBinding implements Unbinder {
    @UiThread
    public AssetsFragment_ViewBinding(AssetsFragment target, View source) {
        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.networkHintLayout = Utils.findRequiredViewAsType(source, R.id.network_hint_layout, "field 'networkHintLayout'", LinearLayout.class);
        target.vgBannerRechargeTTC = Utils.findRequiredViewAsType(source, R.id.banner_recharge_ttc, "field 'vgBannerRechargeTTC'", ViewGroup.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
        target.rvCoinToken = Utils.findRequiredViewAsType(source, R.id.asset_coin_token_rv, "field 'rvCoinToken'", RecyclerViewBindTitle.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
