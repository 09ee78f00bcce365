/*
 * Two shared instances, KIND_0 and KIND_1, return at once on a click. A listener built with any
 * other kind throws a NullPointerException when clicked.
 */
package com.velverio.wallet.activity;

import android.view.View;

// Consumes clicks without doing anything.
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener KIND_0 = new NoOpClickListener(0);
    public static final NoOpClickListener KIND_1 = new NoOpClickListener(1);
    public final int kind;

    public NoOpClickListener(int i){
        this.kind = i;
    }
    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0: return;
            case 1: return;
            default:
                throw null;
        }
    }
}
