package com.velverio.wallet.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class MyTitleHolder extends RecyclerView.ViewHolder {

    /**
     * Only subclasses can construct it, and it passes no item view.
     */
    protected MyTitleHolder() {
        super(null);
    }

}
