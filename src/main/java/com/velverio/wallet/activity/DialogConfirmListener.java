/*
 * Handles dismissal of a confirm dialog shown by a VoteDetailActivity, which it receives as owner.
 * Kinds 0 and 1 act the same: close the dialog, show the loading view, then query the account for
 * the stored TTC address so the reply reaches that activity's handler.
 */
package com.velverio.wallet.activity;

import android.app.AlertDialog;

import com.velverio.wallet.util.ContractCalls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.DialogDismissCallback;

public final class DialogConfirmListener implements DialogDismissCallback {
    public final int kind;
    public final Object owner;

    public DialogConfirmListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDialogDismiss(AlertDialog alertDialog) {
        // The owner must be a VoteDetailActivity or the cast throws ClassCastException, and any
        // kind other than 0 or 1 ends in "throw null", which raises a NullPointerException.
        switch (kind) {
            case 0:
                alertDialog.dismiss();
                ((VoteDetailActivity) owner).showLoading(false);
                ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), VoteDetailActivity.getHandler((VoteDetailActivity) owner));
                break;
            case 1:
                alertDialog.dismiss();
                ((VoteDetailActivity) owner).showLoading(false);
                ContractCalls.queryAccount(WalletPrefs.getTtcAddress(), VoteDetailActivity.getHandler((VoteDetailActivity) owner));
                break;
            default:
                throw null;
        }
    }
}
