/*
 * Shows a TgeActivity input's clear icon only while that input has focus. Kind 0 handles the CLAY
 * input and kind 1 the TTC input. Gaining focus also moves the cursor to the end of the current
 * text. Losing focus makes the icon INVISIBLE, so it keeps its space in the layout.
 */
package com.velverio.wallet.activity;

import android.view.View;

public final class TgeFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                // On focus, the selection is set to the text length, for example 5 for "12.34",
                // which puts the cursor after the last character.
                if (z) {
                    ((TgeActivity) this.target).getClayCloseIcon().setVisibility(View.VISIBLE);
                    ((TgeActivity) this.target).getClayCountInput().setSelection(((TgeActivity) this.target).getClayCountText().length());
                    return;
                }
                ((TgeActivity) this.target).getClayCloseIcon().setVisibility(View.INVISIBLE);
                return;
            case 1:
                if (z) {
                    ((TgeActivity) this.target).getTtcCloseIcon().setVisibility(View.VISIBLE);
                    ((TgeActivity) this.target).getTtcCountInput().setSelection(((TgeActivity) this.target).getTtcCountText().length());
                    return;
                }
                ((TgeActivity) this.target).getTtcCloseIcon().setVisibility(View.INVISIBLE);
                return;
            // Kinds other than 0 and 1 throw a NullPointerException.
            default:
                throw null;
        }
    }

    public TgeFocusChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
