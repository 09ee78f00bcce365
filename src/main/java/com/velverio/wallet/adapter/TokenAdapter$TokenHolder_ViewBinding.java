/*
 * Copies the seven views of one token row into a TokenAdapter.TokenHolder when ButterKnife.bind
 * runs in the holder's constructor. ButterKnife locates this class from the holder's binary class
 * name plus "_ViewBinding".
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class TokenAdapter$TokenHolder_ViewBinding implements Unbinder {

    @UiThread
    public TokenAdapter$TokenHolder_ViewBinding(TokenAdapter.TokenHolder holder, View source) {
        // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
        // missing from the row layout or the view is not of the given type. vgRoot must be a
        // ViewGroup, and TokenAdapter attaches the row's click listener to it.
        holder.vgRoot = Utils.findRequiredViewAsType(source, R.id.item_token_root, "field \'vgRoot\'", ViewGroup.class);
        holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.item_token_icon, "field \'ivIcon\'", ImageView.class);
        holder.tvSymbol = Utils.findRequiredViewAsType(source, R.id.item_token_symbol, "field \'tvSymbol\'", TextView.class);
        holder.tvTotal = Utils.findRequiredViewAsType(source, R.id.item_token_total, "field \'tvTotal\'", TextView.class);
        holder.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_token_price, "field \'tvPrice\'", TextView.class);
        holder.tvFroze = Utils.findRequiredViewAsType(source, R.id.item_token_froze, "field \'tvFroze\'", TextView.class);
        holder.tvName = Utils.findRequiredViewAsType(source, R.id.item_token_name, "field \'tvName\'", TextView.class);
    }

    /**
     * Because unbind is empty, all seven holder fields keep pointing at the row's views for the
     * holder's whole life.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
