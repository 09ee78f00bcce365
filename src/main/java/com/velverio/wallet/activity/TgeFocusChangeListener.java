package com.velverio.wallet.activity;

import android.view.View;

/**
 * Kind 0 serves the CLAY input and kind 1 the TTC input. Any other kind throws a
 * NullPointerException.
 */
public final class TgeFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                if (z) {
                    TgeActivity.getClayCloseIcon((TgeActivity) this.target).setVisibility(0);
                    // On gaining focus, the close icon shows and the cursor moves to the end of
                    // the current text.
                    TgeActivity.getClayCountInput((TgeActivity) this.target).setSelection(TgeActivity.getClayCountText((TgeActivity) this.target).length());
                    return;
                }
                // On losing focus, the icon becomes INVISIBLE (4) and keeps its space.
                TgeActivity.getClayCloseIcon((TgeActivity) this.target).setVisibility(4);
                return;
            case 1:
                if (z) {
                    TgeActivity.getTtcCloseIcon((TgeActivity) this.target).setVisibility(0);
                    TgeActivity.getTtcCountInput((TgeActivity) this.target).setSelection(TgeActivity.getTtcCountText((TgeActivity) this.target).length());
                    return;
                }
                TgeActivity.getTtcCloseIcon((TgeActivity) this.target).setVisibility(4);
                return;
            default:
                throw null;
        }
    }

    public TgeFocusChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
