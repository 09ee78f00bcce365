/*
 * On click, builds a link from ApiUrls.getFuncUrl(11) plus the TTC wallet address and opens it
 * through the fragment with ACTION_VIEW.
 */
package com.velverio.wallet.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletPrefs;

class OpenLinkClickListener implements View.OnClickListener {
    final MyFragment fragment;

    OpenLinkClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The address is joined with an ampersand, so the function URL must already contain a
        // query string.
        String url = ApiUrls.getFuncUrl(11) + "&ttcWallet=" + WalletPrefs.getTtcAddress();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(intent);
    }
}
