/*
 * On dialog confirmation, closes the dialog and opens an external view intent. The intent's URL is
 * a function URL from ApiUrls with the wallet's TTC address appended as the ttcWallet parameter.
 */
package com.velverio.wallet.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletPrefs;
import com.velverio.wallet.widget.DialogDismissCallback;

class OpenUrlDialogListener implements DialogDismissCallback {

    final DappFragmentAdapter adapter;

    OpenUrlDialogListener(DappFragmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        dialog.dismiss();

        Context context = this.adapter.context;
        String url = ApiUrls.getFuncUrl(11);
        // The parameter is joined with '&', which relies on the URL from getFuncUrl already
        // carrying a query string.
        url = url + "&ttcWallet=" + WalletPrefs.getTtcAddress();
        // ACTION_VIEW lets the system choose a handler, and startActivity throws
        // ActivityNotFoundException if none exists.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        this.adapter.context.startActivity(intent);
    }
}
