/*
 * A click listener that does nothing for kinds 0 and 1 and throws a NullPointerException on click
 * for any other kind; two shared instances cover the valid kinds.
 */
package com.velverio.wallet.activity;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public final int kind;

    public EmptyClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                //do nothing
                break;
            case 1:
                //do nothing
                break;
            default:
                throw null;
        }
    }

    /**
     * These two instances can be reused for any view that needs a no-op listener, so nothing new
     * has to be allocated.
     */
    public static final EmptyClickListener zeroInstance = new EmptyClickListener(0);
    public static final EmptyClickListener oneInstance = new EmptyClickListener(1);

}
