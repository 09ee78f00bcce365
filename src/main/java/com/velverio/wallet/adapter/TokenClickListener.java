/*
 * Opens the token detail screen for a tapped asset row, identified only by the model's symbol and
 * launched from the adapter's context.
 */
package com.velverio.wallet.adapter;

import android.view.View;

import com.velverio.wallet.activity.TokenDetailActivity;
import com.velverio.wallet.model.AssetAdapterModel;

class TokenClickListener implements View.OnClickListener {

    final AssetAdapterModel model;
    final TokenAdapter adapter;

    TokenClickListener(TokenAdapter adapter, AssetAdapterModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        TokenDetailActivity.launch(adapter.context, model.symbol);
    }
}
