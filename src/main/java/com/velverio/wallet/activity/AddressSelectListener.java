/*
 * Puts an address picked from the history popup into the transaction screen's address field.
 */
package com.velverio.wallet.activity;

import android.view.View;

import com.velverio.wallet.widget.AddressHistoryPopup;

class AddressSelectListener implements AddressHistoryPopup.AddressSelectListener {
    final TransactionActivity activity;

    AddressSelectListener(TransactionActivity transactionActivity) {
        this.activity = transactionActivity;
    }

    @Override
    public void onAddressSelected(View view, String str) {
        this.activity.et_address.setText(str);
        // Setting the selection at the text length moves the caret past the last character, so a
        // 10-character string leaves it at index 10.
        this.activity.et_address.setSelection(this.activity.et_address.getText().length());
    }
}
