/*
 * On a click, opens the function-11 URL with the wallet address as ttcWallet, through an
 * ACTION_VIEW intent started from the fragment.
 */
package com.velverio.wallet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletPrefs;

class LinkOpenListener implements View.OnClickListener {
    final MyFragment fragment;

    LinkOpenListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.activity;
        // The address is read at click time, so each click uses the current wallet address.
        String dappUrl = ApiUrls.getFuncUrl(11) +
            "&ttcWallet=" + WalletPrefs.getTtcAddress();
        Intent carteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dappUrl));
        fragment.startActivity(carteIntent);
    }
}
