/*
 * Fills ReceiptsActivity's title bar, QR image, QR progress bar, state layout and address text
 * fields from the source view by resource id. Utils.findRequiredViewAsType fails when any of the
 * five views is missing or has the wrong type, naming the field in its error.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.StateLayout;
import com.velverio.wallet.widget.TitleViewWithBack;

public class ReceiptsActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread; ButterKnife.bind on ReceiptsActivity reaches it with the window
   * view as source, before onCreate uses the fields.
   */
  @UiThread
  public ReceiptsActivity_ViewBinding(ReceiptsActivity target, View source) {
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleViewWithBack.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.pb_qr_code = Utils.findRequiredViewAsType(source, R.id.pb_qr_code, "field 'pb_qr_code'", ProgressBar.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
