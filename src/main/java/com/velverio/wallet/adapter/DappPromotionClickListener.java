/*
 * Routes a tap on a promotion row by its type. "Lockdrop" and "TGE" promotions open the TGE
 * description screen by their tgeId. Every other type opens the promotion's URL in the web screen,
 * with the type passed as the last argument.
 */
package com.velverio.wallet.adapter;

import android.view.View;

import app.proto.PromotionInfo;

import com.velverio.wallet.activity.TGEDesActivity;
import com.velverio.wallet.util.WalletHelper;

class DappPromotionClickListener implements View.OnClickListener {

    final DappPromotionAdapter adapter;
    final PromotionInfo promotion;

    DappPromotionClickListener(DappPromotionAdapter adapter, PromotionInfo promotion) {
        this.adapter = adapter;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        // A switch on a String matches with equals, and a null type throws NullPointerException,
        // so type must be set.
        switch (promotion.type) {
            case "Lockdrop":
            case "TGE":
                TGEDesActivity.start(this.adapter.context, promotion.tgeId);
                break;
            default:
                WalletHelper.openWebActivity(this.adapter.context, promotion.url, "", promotion.type);
                break;
        }
    }
}
