/*
 * Click handler for one row of the address-history popup: closes the popup first, then hands the
 * tapped view and that row's address string to the popup's listener if one is set.
 */
package com.velverio.wallet.widget;

import android.view.View;

import com.velverio.wallet.model.AddressBean;

class AddressClickListener implements View.OnClickListener {
    final AddressHistoryPopup popup;
    final AddressBean address;

    AddressClickListener(AddressHistoryPopup popup, AddressBean address) {
        this.popup = popup;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null) popup.listener.onAddressSelected(v, address.getAddress());
    }
}
