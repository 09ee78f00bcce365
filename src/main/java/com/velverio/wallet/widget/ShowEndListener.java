/*
 * Runs when one step of a HintPopupWindow show animation ends.
 */
package com.velverio.wallet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShowEndListener extends AnimatorListenerAdapter {
    final HintPopupWindow owner;
    final boolean animated;
    final View view;
    final float startScale;

    ShowEndListener(HintPopupWindow owner, boolean animated, View view, float startScale) {
        this.owner = owner;
        this.animated = animated;
        this.view = view;
        this.startScale = startScale;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When animated is true, chains an 83 ms scale of view from startScale to 1 and passes
        // false for that step. When animated is false, this is the last step and only clears the
        // owner's animating flag.
        if (animated) {
            owner.animateWithListener(view, startScale, 1f, 83, false);
        } else {
            owner.animating = false;
        }
    }
}
