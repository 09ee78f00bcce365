/*
 * Debounced click handler that forwards a tap on its view to MyFragment.gotoSettings, which starts
 * the settings activity.
 */
package com.velverio.wallet.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GotoSettingsClickListener extends DebouncingOnClickListener {
    final MyFragment fragment;

    GotoSettingsClickListener(MyFragment_ViewBinding binding, MyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.gotoSettings();
    }
}
