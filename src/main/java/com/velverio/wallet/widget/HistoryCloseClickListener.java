/*
 * Closes the address-history popup when its full-screen root, outside any address row, is tapped.
 */
package com.velverio.wallet.widget;

import android.view.View;

class HistoryCloseClickListener implements View.OnClickListener {
    final AddressHistoryPopup popup;

    HistoryCloseClickListener(AddressHistoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
