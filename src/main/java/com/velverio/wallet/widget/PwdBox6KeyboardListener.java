package com.velverio.wallet.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Opens the soft keyboard when the sixth password box is tapped; the debouncing base class drops
 * rapid repeat clicks.
 */
class PwdBox6KeyboardListener extends DebouncingOnClickListener {
    final PwdLayout layout;

    PwdBox6KeyboardListener(PwdLayout_ViewBinding paramPwdLayout_ViewBinding, PwdLayout paramPwdLayout) {
        this.layout = paramPwdLayout;
    }

    @Override
    public void doClick(View paramView) {
        this.layout.displaySoftKeyboard();
    }
}
