/*
 * Debounced click handler that forwards a tap on its view to MyFragment.aboutTTCWallet, which
 * opens the about screen.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutClickListener extends DebouncingOnClickListener {
    final MyFragment fragment;

    AboutClickListener(MyFragment_ViewBinding binding, MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.aboutTTCWallet();
    }
}
