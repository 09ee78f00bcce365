package com.velverio.wallet.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyTitleHolder extends RecyclerView.ViewHolder {

    /**
     * Only subclasses can construct it, with the item view they hold.
     */
    protected MyTitleHolder(View itemView) {
        super(itemView);
    }

}
