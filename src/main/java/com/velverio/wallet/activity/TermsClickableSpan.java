/*
 * Makes a span of text open document 0, the same index the about screen's terms item uses, in the
 * web screen with empty title strings.
 */
package com.velverio.wallet.activity;

import android.text.style.ClickableSpan;
import android.view.View;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletHelper;

class TermsClickableSpan extends ClickableSpan {
    final CreateImportWalletActivity activity;

    TermsClickableSpan(CreateImportWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View widget) {
        // activity.activity is the base-class field set in onCreate, so the host activity must
        // have been created before this span is clicked.
        WalletHelper.openWebActivity(activity.activity, ApiUrls.getDocumentUrl(0), "", "");
    }
}
