/*
 * Binds TransactionActivity's view fields from the inflated layout, the way ButterKnife.bind does:
 * each field is looked up by id as a required view of the expected type and assigned directly, so
 * those fields cannot be private. The scan icon also gets a TransactionScanListener click handler.
 * Required lookups throw when an id is missing or the view has the wrong type, so the layout must
 * contain every id used here.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.ClickEditText;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBack;

public class TransactionActivity_ViewBinding implements Unbinder {

    @UiThread
    public TransactionActivity_ViewBinding(TransactionActivity target, View source) {
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleViewWithBack.class);

        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", ClickEditText.class);

        target.sb_speed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);

        target.tv_gas_value = Utils.findRequiredViewAsType(source, R.id.tv_gas_value, "field 'tv_gas_value'", TextView.class);

        target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", StateTextView.class);

        target.tv_ttc_num_error = Utils.findRequiredViewAsType(source, R.id.tv_ttc_num_error, "field 'tv_ttc_num_error'", TextView.class);

        target.tv_address_error = Utils.findRequiredViewAsType(source, R.id.tv_address_error, "field 'tv_address_error'", TextView.class);

        target.iv_clean_address = Utils.findRequiredViewAsType(source, R.id.iv_clean_address, "field 'iv_clean_address'", ImageView.class);

        // The scan view is fetched once as a plain View so that the same instance is both cast
        // into ivScan and given the click listener.
        View view = Utils.findRequiredView(source, R.id.iv_scan_qr_code, "field 'ivScan' and method 'setScanListener'");
        target.ivScan = Utils.castView(view, R.id.iv_scan_qr_code, "field 'ivScan'", ImageView.class);
        view.setOnClickListener(new TransactionScanListener(this, target));

        target.et_ttc_sum = Utils.findRequiredViewAsType(source, R.id.et_ttc_sum, "field 'et_ttc_sum'", EditText.class);

        target.iv_clean_ttc_num = Utils.findRequiredViewAsType(source, R.id.iv_clean_ttc_num, "field 'iv_clean_ttc_num'", ImageView.class);

        target.et_ttc_remark = Utils.findRequiredViewAsType(source, R.id.et_ttc_remark, "field 'et_ttc_remark'", EditText.class);

        target.iv_clean_ttc_remark = Utils.findRequiredViewAsType(source, R.id.iv_clean_ttc_remark, "field 'iv_clean_ttc_remark'", ImageView.class);

        // tv_address_hint is kept in a local rather than a field; as a required lookup it must
        // still exist in the layout.
        TextView view3 = Utils.findRequiredViewAsType(source, R.id.tv_address_hint, "field 'tv_address_hint'", TextView.class);

        target.tv_ttc_gas_error = Utils.findRequiredViewAsType(source, R.id.tv_ttc_gas_error, "field 'tv_ttc_gas_error'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
