/*
 * Dialog callback that closes the dialog, shows the loading indicator, and asks the contract layer
 * for the current account, with the reply going to VoteFragment's UI handler.
 */
package com.velverio.wallet.fragment;

import android.app.AlertDialog;

import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.DialogDismissCallback;

class VoteDialogListener implements DialogDismissCallback {
    final VoteFragment fragment;

    VoteDialogListener(VoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        dialog.dismiss();
        fragment.baseActivity.showLoading(false);
        ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), fragment.uiHandler);
    }
}
