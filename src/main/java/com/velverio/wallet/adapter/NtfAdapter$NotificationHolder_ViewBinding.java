/*
 * Copies the five views of one notification row into a NotificationHolder's fields.
 * ButterKnife.bind, called in the holder's constructor, finds this class from the holder's binary
 * class name plus "_ViewBinding".
 */
package com.velverio.wallet.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.wallet.R;

public class NtfAdapter$NotificationHolder_ViewBinding implements Unbinder {

    @UiThread
    public NtfAdapter$NotificationHolder_ViewBinding(
            NtfAdapter.NotificationHolder holder, View source) {
        // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent
        // from the row layout or the view is not of the given type.
        holder.ivAvatar = Utils.findRequiredViewAsType(source, R.id.item_ntf_avatar, "field \'ivAvatar\'", ImageView.class);
        holder.badge = Utils.findRequiredView(source, R.id.item_ntf_badge, "field \'badge\'");
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.item_ntf_title, "field \'tvTitle\'", TextView.class);
        holder.tvDes = Utils.findRequiredViewAsType(source, R.id.item_ntf_des, "field \'tvDes\'", TextView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.item_ntf_date, "field \'tvDate\'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
