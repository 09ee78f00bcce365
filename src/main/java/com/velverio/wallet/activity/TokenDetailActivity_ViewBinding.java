/*
 * Wires TokenDetailActivity to its inflated layout. The constructor looks up each required view by
 * id under source and stores it in the matching field of target, and ButterKnife's Utils throws if
 * a view is missing or has the wrong type, using the quoted field text in its message. Three views
 * also get click listeners that receive both this binder and the target. The binding must be built
 * after the layout is inflated, and unbind leaves every field and listener in place.
 */
package com.velverio.wallet.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velverio.wallet.R;

public class TokenDetailActivity_ViewBinding implements Unbinder {
    @UiThread
    public TokenDetailActivity_ViewBinding(TokenDetailActivity target, View source) {
        // Every lookup here is required, so a layout that lacks one of these ids fails at bind
        // time instead of leaving a null field.
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.llBackLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'llBackLayout'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.token_detail_back_iv, "field 'ivBack'", ImageView.class);
        target.tvBackTitle = Utils.findRequiredViewAsType(source, R.id.token_detail_back_name, "field 'tvBackTitle'", TextView.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_cl, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_appbar, "field 'appBarLayout'", AppBarLayout.class);
        target.rlHeaderRoot = Utils.findRequiredViewAsType(source, R.id.header_root_rl, "field 'rlHeaderRoot'", RelativeLayout.class);
        target.vHeader = Utils.findRequiredView(source, R.id.header_bg_view, "field 'vHeader'");
        target.llHeaderContent = Utils.findRequiredViewAsType(source, R.id.token_detail_header_content, "field 'llHeaderContent'", LinearLayout.class);
        target.vgAssetLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_asset_layout, "field 'vgAssetLayout'", ViewGroup.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.asset_total_ttc_tv, "field 'tvTotal'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.token_detail_logo, "field 'ivLogo'", ImageView.class);
        target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.token_detail_symbol, "field 'tvSymbol'", TextView.class);
        target.tvLegalCurrency = Utils.findRequiredViewAsType(source, R.id.asset_total_tv, "field 'tvLegalCurrency'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.token_detail_balance, "field 'tvAvailable'", TextView.class);
        target.tvFrozen = Utils.findRequiredViewAsType(source, R.id.token_detail_frozen, "field 'tvFrozen'", TextView.class);
        // These two lookups assign no field, but the required check still fails if the layout
        // lacks these ids.
        Utils.findRequiredViewAsType(source, R.id.token_detail_stake_layout, "field 'vgStakeLayout'", ViewGroup.class);
        Utils.findRequiredViewAsType(source, R.id.record_title_layout, "field 'rlRecordTitleLayout'", RelativeLayout.class);
        // The view is found as a plain View first and kept, so the same reference can be cast into
        // the field and also given its click listener.
        View view = Utils.findRequiredView(source, R.id.token_detail_transfer_record_iv, "field 'ivRecordTypeOption' and method 'showRecordTypeOption'");
        target.ivRecordTypeOption = Utils.castView(view, R.id.token_detail_transfer_record_iv, "field 'ivRecordTypeOption'", ImageView.class);
        // Clicks on the record-type icon go through this listener, and the quoted text names
        // showRecordTypeOption as the method it is bound to.
        view.setOnClickListener(new TokenDetailRecordTypeClickListener(this, target));
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rv_bill = Utils.findRequiredViewAsType(source, R.id.token_detail_rv, "field 'rv_bill'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'tvNoData'", TextView.class);
        // The transfer view is cast only for its type check, and its click listener is tied to
        // gotoTransfer.
        view = Utils.findRequiredView(source, R.id.token_detail_transfer, "field 'tvTransfer' and method 'gotoTransfer'");
        Utils.castView(view, R.id.token_detail_transfer, "field 'tvTransfer'", TextView.class);
        view.setOnClickListener(new TokenDetailTransferClickListener(this, target));
        // The receipt view follows the same pattern, with its click listener tied to
        // displayReceipt.
        view = Utils.findRequiredView(source, R.id.token_detail_receipt, "field 'tvReceipt' and method 'displayReceipt'");
        Utils.castView(view, R.id.token_detail_receipt, "field 'tvReceipt'", TextView.class);
        view.setOnClickListener(new TokenDetailReceiptListener(this, target));
        Context context = source.getContext();
        ContextCompat.getColor(context, R.color.white);
        ContextCompat.getColor(context, R.color.ttc_black);
    }

    @Override
    public void unbind() {
        // Bindings are kept for the lifetime of the activity.
    }
}
