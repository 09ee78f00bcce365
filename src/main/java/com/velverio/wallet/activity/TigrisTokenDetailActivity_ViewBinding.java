/*
 * Connects TigrisTokenDetailActivity to its layout. The constructor runs when onCreate calls
 * ButterKnife.bind; it finds each view by id in source and writes it into the activity's
 * package-private fields. Utils.findRequiredViewAsType throws if an id is missing or the view has
 * the wrong type, so a layout mismatch fails at bind time rather than later through a null field.
 * The one click handler, on the record-type icon, is attached here. unbind undoes the binding by
 * nulling the fields and removing that listener.
 */
package com.velverio.wallet.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.velverio.wallet.R;
import com.velverio.wallet.widget.MyBackWhiteTvLayout;

public class TigrisTokenDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared flag.
   */
  private TigrisTokenDetailActivity target;

  /**
   * The clickable icon is kept separately so unbind can remove its listener after the activity's
   * field is nulled.
   */
  private View viewRecordTypeOption;

  @UiThread
  public TigrisTokenDetailActivity_ViewBinding(TigrisTokenDetailActivity target, View source) {
    this.target = target;

    // Each required lookup passes a description naming the field, which goes into the exception
    // message if the view is absent.
    target.myBackLayout = Utils.findRequiredViewAsType(source, R.id.my_back_layout, "field 'myBackLayout'", MyBackWhiteTvLayout.class);
    CoordinatorLayout coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_cl, "field 'coordinatorLayout'", CoordinatorLayout.class);
    AppBarLayout appBarLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.rlHeaderRoot = Utils.findRequiredViewAsType(source, R.id.header_root_rl, "field 'rlHeaderRoot'", RelativeLayout.class);
    target.vHeader = Utils.findRequiredView(source, R.id.header_bg_view, "field 'vHeader'");
    target.llHeaderContent = Utils.findRequiredViewAsType(source, R.id.token_detail_header_content, "field 'llHeaderContent'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.asset_total_ttc_tv, "field 'tvTotal'", TextView.class);
    target.vgEqualAssetLayout = Utils.findRequiredViewAsType(source, R.id.equal_asset_layout, "field 'vgEqualAssetLayout'", ViewGroup.class);
    target.tvLegalCurrency = Utils.findRequiredViewAsType(source, R.id.asset_total_tv, "field 'tvLegalCurrency'", TextView.class);
    target.tvEqualAssetSymbol = Utils.findRequiredViewAsType(source, R.id.equal_asset_symbol, "field 'tvEqualAssetSymbol'", TextView.class);
    target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.balance_title_tv, "field 'tvBalanceTitle'", TextView.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.token_detail_balance, "field 'tvAvailable'", TextView.class);
    target.tvFirstColumnTitle = Utils.findRequiredViewAsType(source, R.id.first_column_title_tv, "field 'tvFirstColumnTitle'", TextView.class);
    target.tvFrozen = Utils.findRequiredViewAsType(source, R.id.token_detail_frozen, "field 'tvFrozen'", TextView.class);
    target.tvSecondColumnTitle = Utils.findRequiredViewAsType(source, R.id.second_column_title_tv, "field 'tvSecondColumnTitle'", TextView.class);
    target.vgThirdColumn = Utils.findRequiredViewAsType(source, R.id.token_detail_third_column_layout, "field 'vgThirdColumn'", ViewGroup.class);
    target.tvThirdTitle = Utils.findRequiredViewAsType(source, R.id.token_detail_third_title, "field 'tvThirdTitle'", TextView.class);
    target.tvThirdColumnTitle = Utils.findRequiredViewAsType(source, R.id.third_column_title_tv, "field 'tvThirdColumnTitle'", TextView.class);
    target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.token_detail_transfer_record_tv, "field 'tvRecordTitle'", TextView.class);
    RelativeLayout rlRecordTitleLayout = Utils.findRequiredViewAsType(source, R.id.record_title_layout, "field 'rlRecordTitleLayout'", RelativeLayout.class);
    target.tvBillTypeName = Utils.findRequiredViewAsType(source, R.id.token_detail_bill_type_name, "field 'tvBillTypeName'", TextView.class);
    // One lookup serves both the ivRecordTypeOption field and the click listener, and its
    // description names both uses.
    View view = Utils.findRequiredView(source, R.id.token_detail_transfer_record_iv, "field 'ivRecordTypeOption' and method 'showRecordTypeOption'");
    // castView checks that the found view is an ImageView and throws with the given description
    // otherwise.
    target.ivRecordTypeOption = Utils.castView(view, R.id.token_detail_transfer_record_iv, "field 'ivRecordTypeOption'", ImageView.class);
    viewRecordTypeOption = view;
    // The listener gets both this binding and the activity.
    view.setOnClickListener(new TigrisTokenDetailRecordTypeClickListener(this, target));
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.token_detail_srl, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rv_bill = Utils.findRequiredViewAsType(source, R.id.token_detail_rv, "field 'rv_bill'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'tvNoData'", TextView.class);

    Context context = source.getContext();
    ContextCompat.getColor(context, R.color.white);
    ContextCompat.getColor(context, R.color.ttc_black);
    ContextCompat.getColor(context, R.color.white_trans_30);
  }

  @Override
  @CallSuper
  public void unbind() {
    TigrisTokenDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.myBackLayout = null;
    target.rlHeaderRoot = null;
    target.vHeader = null;
    target.llHeaderContent = null;
    target.tvTotal = null;
    target.vgEqualAssetLayout = null;
    target.tvLegalCurrency = null;
    target.tvEqualAssetSymbol = null;
    target.tvBalanceTitle = null;
    target.tvAvailable = null;
    target.tvFirstColumnTitle = null;
    target.tvFrozen = null;
    target.tvSecondColumnTitle = null;
    target.vgThirdColumn = null;
    target.tvThirdTitle = null;
    target.tvThirdColumnTitle = null;
    target.tvRecordTitle = null;
    target.tvBillTypeName = null;
    target.ivRecordTypeOption = null;
    target.swipeRefreshLayout = null;
    target.rv_bill = null;
    target.tvNoData = null;

    // Removes the listener so the icon no longer holds it after unbind.
    viewRecordTypeOption.setOnClickListener(null);
    viewRecordTypeOption = null;
  }
}
