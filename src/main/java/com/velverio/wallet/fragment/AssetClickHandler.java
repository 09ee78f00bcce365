/*
 * Handles a promotion popup: dismissing it resets the activity's status bar color, while
 * confirming routes by the item's name either to a detail screen or to a web page.
 */
package com.velverio.wallet.fragment;

import app.proto.PromotionInfo;

import com.velverio.wallet.R;
import com.velverio.wallet.activity.TGEDesActivity;
import com.velverio.wallet.util.PopupActionListener;
import com.velverio.wallet.util.WalletHelper;

class AssetClickHandler implements PopupActionListener {
    final AssetsFragment fragment;
    final PromotionInfo item;

    AssetClickHandler(AssetsFragment fragment, PromotionInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onDismiss() {
        fragment.activity.getWindow().setStatusBarColor(
            fragment.getResources().getColor(R.color.transparent));
    }

    @Override
    public void onConfirm() {
        // Names other than "Lockdrop" and "TGE" leave hashKey at 0 and take the web branch. A null
        // item.name throws NullPointerException at the string switch.
        int hashKey = 0;
        switch (item.name) {
            case "Lockdrop":
                hashKey = 1;
                break;
            case "TGE":
                hashKey = 2;
                break;
        }
        switch (hashKey) {
            case 1:
            case 2:
                TGEDesActivity.start(fragment.activity, item.detail);
                break;
            default:
                WalletHelper.openWebActivity(fragment.activity, item.url, "", item.name);
        }
    }
}
