/*
 * Binds CreateImportWalletActivity to its layout. It resolves tvDes and sends both buttons to
 * onClick through two debounced listeners. It also loads the agreement sentence and keyword that
 * onCreate passes to highlightText.
 */
package com.velverio.wallet.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class CreateImportWalletActivity_ViewBinding implements Unbinder {
    @UiThread
    public CreateImportWalletActivity_ViewBinding(CreateImportWalletActivity createImportWalletActivity, View view) {
        createImportWalletActivity.tvDes = Utils.findRequiredViewAsType(view, R.id.agreement, "field 'tvDes'", TextView.class);
        Utils.findRequiredViewAsType(view, R.id.create_import_root_fl, "field 'flRoot'", FrameLayout.class);
        // Both listeners call the same onClick, which tells the buttons apart by view id.
        Utils.findRequiredView(view, R.id.goto_create_wallet, "method 'onClick'").setOnClickListener(new CreateImportClickListener(this, createImportWalletActivity));
        Utils.findRequiredView(view, R.id.import_wallet, "method 'onClick'").setOnClickListener(new ImportWalletClickListener(this, createImportWalletActivity));
        Resources resources = view.getContext().getResources();
        // These two strings become the full text and the highlighted keyword for
        // WalletUtils.highlightText.
        createImportWalletActivity.fullSentence = resources.getString(R.string.i_read_agree);
        createImportWalletActivity.keyWords = resources.getString(R.string.agreement);
    }

    @Override
    public void unbind() {
    }
}
