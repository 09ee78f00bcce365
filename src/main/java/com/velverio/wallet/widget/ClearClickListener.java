/*
 * Click handler that empties the edit text of the TitleEditClearView it was built with.
 */
package com.velverio.wallet.widget;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final TitleEditClearView clearView;

    ClearClickListener(TitleEditClearView paramTitleEditClearView) {
        this.clearView = paramTitleEditClearView;
    }

    @Override
    public void onClick(View paramView) {
        this.clearView.editText.setText("");
    }
}
