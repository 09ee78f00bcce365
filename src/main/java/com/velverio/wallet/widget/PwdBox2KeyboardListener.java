package com.velverio.wallet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Opens the soft keyboard when the second password box is tapped; the debouncing base class drops
 * rapid repeat clicks.
 */
class PwdBox2KeyboardListener extends DebouncingOnClickListener {
    final PwdLayout layout;

    PwdBox2KeyboardListener(PwdLayout_ViewBinding paramPwdLayout_ViewBinding, PwdLayout paramPwdLayout) {
        this.layout = paramPwdLayout;
    }

    @Override
    public void doClick(View paramView) {
        this.layout.displaySoftKeyboard();
    }
}
