/*
 * Copies the header row's three text views into a TokenAdapter.HeaderHolder. ButterKnife.bind
 * finds this class from the holder's binary class name plus "_ViewBinding".
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class TokenAdapter$HeaderHolder_ViewBinding implements Unbinder {

    @UiThread
    public TokenAdapter$HeaderHolder_ViewBinding(TokenAdapter.HeaderHolder holder, View source) {
        // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent
        // from the header layout or is not a TextView.
        holder.tvAsset = Utils.findRequiredViewAsType(source, R.id.asset_total_tv, "field \'tvAsset\'", TextView.class);
        holder.tvWalletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field \'tvWalletAddress\'", TextView.class);
        holder.tvTotalTTC = Utils.findRequiredViewAsType(source, R.id.asset_total_ttc_tv, "field \'tvTotalTTC\'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
