/*
 * Debounced click handler that forwards a tap on its view to MyFragment.gotoCommunity, which
 * starts the community activity.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GotoCommunityClickListener extends DebouncingOnClickListener {
    final MyFragment fragment;

    GotoCommunityClickListener(MyFragment_ViewBinding binding, MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.gotoCommunity();
    }
}
