/*
 * When the dialog is dismissed, opens the function-11 URL with the wallet address appended as
 * ttcWallet, through an ACTION_VIEW intent.
 */
package com.velverio.wallet.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.DialogDismissCallback;

class DappUrlDialogListener implements DialogDismissCallback {
    final DappFragment fragment;

    DappUrlDialogListener(DappFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        Activity activity = fragment.activity;
        // The parameter starts with "&", so this relies on the getFuncUrl(11) string already
        // carrying a query part.
        String dappUrl = ApiUrls.getFuncUrl(11) +
            "&ttcWallet=" + WalletPrefs.getTtcAddress();
        Intent carteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dappUrl));
        fragment.startActivity(carteIntent);
    }
}
