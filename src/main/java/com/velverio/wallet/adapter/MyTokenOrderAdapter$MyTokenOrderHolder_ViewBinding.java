/*
 * Looks up the eight views of an order row by id and stores them in
 * `MyTokenOrderAdapter.MyTokenOrderHolder`. It also resolves the green and red colours once per
 * holder, so the adapter can colour each bound row without reading resources again. Every view
 * lookup is required, so a layout missing an id fails as soon as the holder is created. The
 * holder's constructor triggers all of this through `ButterKnife.bind`.
 */
package com.velverio.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class MyTokenOrderAdapter$MyTokenOrderHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyTokenOrderAdapter$MyTokenOrderHolder_ViewBinding(MyTokenOrderAdapter.MyTokenOrderHolder target,
      View source) {
    // The colours are resolved against the row view's own context, so they follow that view's
    // theme and configuration.
    Context context = source.getContext();

    // The progress bar stays a plain `View`; the adapter only changes its width and background
    // colour.
    target.vProgress = Utils.findRequiredView(source, R.id.item_my_token_order_progress, "field 'vProgress'");
    target.tvType = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_type, "field 'tvType'", TextView.class);
    target.tvTokenPair = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_pair, "field 'tvTokenPair'", TextView.class);
    target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_timestamp, "field 'tvTimestamp'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_close, "field 'ivClose'", ImageView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_quantity, "field 'tvQuantity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_price, "field 'tvPrice'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.item_my_token_order_volume, "field 'tvVolume'", TextView.class);

    // Stored as resolved ARGB ints, which `setTextColor` and `setBackgroundColor` take directly.
    target.ttcGreen = ContextCompat.getColor(context, R.color.ttc_green);
    target.ttcRed = ContextCompat.getColor(context, R.color.ttc_red);
  }

  @Override
  public void unbind() {
  }
}
