/*
 * The constructor finds the views under the given root and fills the activity's fields, so
 * setContentView must come first. A missing id or a wrong view type throws, and the quoted
 * description names the field or method involved.
 */
package com.velverio.wallet.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;
import com.velverio.wallet.widget.StateTextView;
import com.velverio.wallet.widget.TitleViewWithBackSimple;

/**
 * Binds ImportWalletActivity views. The import button and the private-key link both call onClick.
 */
public class ImportWalletActivity_ViewBinding implements Unbinder {

    @UiThread
    public ImportWalletActivity_ViewBinding(ImportWalletActivity activity, View view) {
        activity.titleViewWithBack = Utils.findRequiredViewAsType(view, R.id.title_view_with_back, "field 'titleViewWithBack'", TitleViewWithBackSimple.class);
        activity.etMnemonic = Utils.findRequiredViewAsType(view, R.id.import_wallet_mnemonic_et, "field 'etMnemonic'", EditText.class);
        View view2 = Utils.findRequiredView(view, R.id.import_wallet_done, "field 'stateTextView' and method 'onClick'");
        activity.stateTextView = Utils.castView(view2, R.id.import_wallet_done, "field 'stateTextView'", StateTextView.class);
        // The two buttons get different listener classes, but both descriptions name onClick, and
        // onClick tells the buttons apart by view id.
        view2.setOnClickListener(new ImportWalletClickListener2(this, activity));
        // The private-key link is looked up only to attach its listener; no field keeps it.
        Utils.findRequiredView(view, R.id.import_wallet_prv_key, "method 'onClick'").setOnClickListener(new ImportWalletAltClickListener(this, activity));
    }

    /**
     * unbind clears nothing: the fields and listeners stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
