/*
 * Wires TradeTokenActivity to its inflated layout. The constructor finds each required view by id
 * under source, casts it to the declared widget type and stores it on target, throwing through
 * ButterKnife's Utils if an id is missing or its type does not match. It then resolves five colour
 * resources from the view's context into int fields, so the activity can use them without further
 * resource lookups. No listeners are attached, and unbind keeps every assignment.
 */
package com.velverio.wallet.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velverio.wallet.R;
import com.velverio.wallet.widget.MyAlignLeftTabLayout;
import com.velverio.wallet.widget.RecyclerViewBindTitle;
import com.velverio.wallet.widget.TitleEditClearView;
import com.velverio.wallet.widget.TitleViewSlide;
import com.velverio.wallet.widget.customSeekBar.BubbleSeekBar;

public class TradeTokenActivity_ViewBinding implements Unbinder {
    @UiThread
    public TradeTokenActivity_ViewBinding(TradeTokenActivity target, View source) {
        // Custom widgets such as TitleViewSlide and BubbleSeekBar are checked against their own
        // classes, so a layout that puts another view type under one of these ids fails here.
        target.titleViewSlide = Utils.findRequiredViewAsType(source, R.id.title_view_slide, "field 'titleViewSlide'", TitleViewSlide.class);
        // The app bar is only checked for presence and type, and no field on target receives it.
        Utils.findRequiredViewAsType(source, R.id.trade_token_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.tvLastOrderPrice = Utils.findRequiredViewAsType(source, R.id.token_ttc_price_calculated, "field 'tvLastOrderPrice'", TextView.class);
        target.tvLastOrderPriceLegal = Utils.findRequiredViewAsType(source, R.id.token_price_legal, "field 'tvLastOrderPriceLegal'", TextView.class);
        target.vgUpDown24 = Utils.findRequiredViewAsType(source, R.id.up_down_24, "field 'vgUpDown24'", ViewGroup.class);
        target.vgHighest24 = Utils.findRequiredViewAsType(source, R.id.highest_24, "field 'vgHighest24'", ViewGroup.class);
        target.vgLowest24 = Utils.findRequiredViewAsType(source, R.id.lowest_24, "field 'vgLowest24'", ViewGroup.class);
        target.vgVol24 = Utils.findRequiredViewAsType(source, R.id.vol_24, "field 'vgVol24'", ViewGroup.class);
        // Buyer and seller order lists are separate RecyclerViews, and each needs its own layout
        // manager and adapter set by the activity.
        target.rvBuyerOrder = Utils.findRequiredViewAsType(source, R.id.trade_buyer_order_rv, "field 'rvBuyerOrder'", RecyclerView.class);
        target.rvSellerOrder = Utils.findRequiredViewAsType(source, R.id.trade_seller_order_rv, "field 'rvSellerOrder'", RecyclerView.class);
        target.tradeTab = Utils.findRequiredViewAsType(source, R.id.trade_tab, "field 'tradeTab'", MyAlignLeftTabLayout.class);
        target.tecPrice = Utils.findRequiredViewAsType(source, R.id.trade_operate_price, "field 'tecPrice'", TitleEditClearView.class);
        target.tvPriceLegacy = Utils.findRequiredViewAsType(source, R.id.operator_price_legacy, "field 'tvPriceLegacy'", TextView.class);
        target.tecAmount = Utils.findRequiredViewAsType(source, R.id.trade_operate_amount, "field 'tecAmount'", TitleEditClearView.class);
        target.tvAmountAvailable = Utils.findRequiredViewAsType(source, R.id.operator_amount_available, "field 'tvAmountAvailable'", TextView.class);
        target.tvEqualTTC = Utils.findRequiredViewAsType(source, R.id.operator_equal_ttc, "field 'tvEqualTTC'", TextView.class);
        target.tvTrade = Utils.findRequiredViewAsType(source, R.id.trade_tv, "field 'tvTrade'", TextView.class);
        target.myOrderTab = Utils.findRequiredViewAsType(source, R.id.my_order_tab, "field 'myOrderTab'", MyAlignLeftTabLayout.class);
        // The order list is typed as RecyclerViewBindTitle, not a plain RecyclerView, and the cast
        // fails if the layout holds any other class.
        target.rvMyOrder = Utils.findRequiredViewAsType(source, R.id.my_order_rv, "field 'rvMyOrder'", RecyclerViewBindTitle.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'tvNoData'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.customSeekBar, "field 'seekBar'", BubbleSeekBar.class);
        // Colours come from the context of source, so ContextCompat resolves them against that
        // context's resources and theme.
        Context context = source.getContext();
        // These five colours are read once at bind time and stored as ints, so later resource
        // changes do not reach the stored fields.
        target.ttcGreen = ContextCompat.getColor(context, R.color.ttc_green);
        target.ttcRed = ContextCompat.getColor(context, R.color.ttc_red);
        target.ttcBlue = ContextCompat.getColor(context, R.color.ttc_blue);
        target.ttcWhite = ContextCompat.getColor(context, R.color.white);
        target.ttcBlack = ContextCompat.getColor(context, R.color.ttc_black);
    }

    @Override
    public void unbind() {
        // Bindings are kept for the lifetime of the activity.
    }
}
