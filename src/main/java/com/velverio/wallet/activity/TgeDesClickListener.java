/*
 * Click handler for the TGE description screen, with the TGEDesActivity passed in as owner. Kind 0
 * opens an external view of a function URL tagged with the wallet's TTC address. Kinds 1 and 2 do
 * the same thing: each reads the screen's symbol and TGE info and starts TgeActivity with that
 * symbol and the info's status. Any other kind throws a NullPointerException.
 */
package com.velverio.wallet.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eco.ttc.proto.nano.Wallet.TgeInfo;

import com.velverio.wallet.util.ApiUrls;
import com.velverio.wallet.util.WalletPrefs;

public final class TgeDesClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public TgeDesClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseActivity activity = ((TGEDesActivity) owner).activity;
                String url = ApiUrls.getFuncUrl(9);
                String ttcAddr = WalletPrefs.getTtcAddress();
                String dapp = "&ttcWallet=";
                // The address is joined with '&', so with base U and address A the result is
                // U&ttcWallet=A; it only forms its own query parameter when U already holds a '?'.
                String connect = url + dapp + ttcAddr;
                // ACTION_VIEW hands the URL to any app that can display it, such as a browser, so
                // it does not open inside this app.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(connect));
                ((TGEDesActivity) owner).startActivity(intent);
                break;
            case 1:

                activity = ((TGEDesActivity) owner).activity;
                String symbol = TGEDesActivity.getSymbol((TGEDesActivity) owner);
                // tgeInfo is read without a null check, so the screen must have loaded its TGE
                // info before this button can be used.
                TgeInfo tgeInfo = TGEDesActivity.getTgeInfo((TGEDesActivity) owner);
                TgeActivity.start(activity, symbol, tgeInfo.status);
                break;
            case 2:
                activity = ((TGEDesActivity) owner).activity;

                String tip = TGEDesActivity.getSymbol((TGEDesActivity) owner);
                tgeInfo = TGEDesActivity.getTgeInfo((TGEDesActivity) owner);
                TgeActivity.start(activity, tip, tgeInfo.status);
                break;
            default:
                throw null;
        }
    }
}
