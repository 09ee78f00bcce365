/*
 * When the dialog callback fires, writes the address fixed at construction into the transaction
 * screen's et_address, moves the cursor to the end and closes the dialog.
 */
package com.velverio.wallet.activity;

import android.app.AlertDialog;

import com.velverio.wallet.widget.DialogDismissCallback;

class TransactionAddressPickCallback implements DialogDismissCallback
{

    final TransactionActivity activity;

    final String address;

    @Override
    public void onDialogDismiss(AlertDialog alertdialog)
    {
        activity.et_address.setText(address);
        // The length is read after setText, so for a 42-character address the cursor lands at
        // index 42, after the last character.
        activity.et_address.setSelection(activity.et_address.getText().toString().length());
        alertdialog.dismiss();
    }

    TransactionAddressPickCallback(TransactionActivity transactionactivity, String s)
    {
        activity = transactionactivity;
        address = s;
    }
}
