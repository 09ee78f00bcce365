/*
 * Looks up the row views of DappFragmentAdapter.DappListHolder by id when ButterKnife.bind runs in
 * the holder's constructor. Butter Knife's findRequired helpers throw, naming the quoted field, if
 * a view is missing or of the wrong type. unbind does nothing, so the holder keeps its references.
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class DappFragmentAdapter$DappListHolder_ViewBinding implements Unbinder {
    @UiThread
    public DappFragmentAdapter$DappListHolder_ViewBinding(com.velverio.wallet.adapter.DappFragmentAdapter.DappListHolder holder, View view) {
        super();
        holder.ivDappIcon = Utils.findRequiredViewAsType(view, R.id.iv_dapp_icon, "field \'ivDappIcon\'", ImageView.class);
        holder.tvDappName = Utils.findRequiredViewAsType(view, R.id.tv_dapp_name, "field \'tvDappName\'", TextView.class);
        holder.redPoint = Utils.findRequiredView(view, R.id.red_point, "field \'redPoint\'");
        holder.tvBind = Utils.findRequiredViewAsType(view, R.id.tv_bind, "field \'tvBind\'", TextView.class);
        // The div_line view is checked only to make sure it exists. No holder field stores it.
        Utils.findRequiredView(view, R.id.div_line, "field \'divLine\'");
        holder.tvGroupTitle = Utils.findRequiredViewAsType(view, R.id.item_activity_title, "field \'tvGroupTitle\'", TextView.class);
        holder.tvDes = Utils.findRequiredViewAsType(view, R.id.item_income_dap_des, "field \'tvDes\'", TextView.class);
    }

    public void unbind() {
    }
}
