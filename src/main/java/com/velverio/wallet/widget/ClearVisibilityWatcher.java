/*
 * Text watcher that shows the clear button of a TitleEditClearView while its edit text holds text,
 * and hides it when the text is empty.
 */
package com.velverio.wallet.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

class ClearVisibilityWatcher extends SimpleTextWatcher {
    final TitleEditClearView clearView;

    ClearVisibilityWatcher(TitleEditClearView paramTitleEditClearView) {
        this.clearView = paramTitleEditClearView;
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        // INVISIBLE keeps the button's layout space, so nothing shifts when text appears.
        if (TextUtils.isEmpty(paramEditable.toString())) {
            this.clearView.clearButton.setVisibility(View.INVISIBLE);
            return;
        }
        this.clearView.clearButton.setVisibility(View.VISIBLE);
    }
}
