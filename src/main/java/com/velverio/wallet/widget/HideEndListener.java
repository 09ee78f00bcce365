/*
 * Runs when one step of a HintPopupWindow hide animation ends.
 */
package com.velverio.wallet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideEndListener extends AnimatorListenerAdapter {
    final HintPopupWindow owner;
    final boolean animated;
    final View view;
    final float startScale;

    HideEndListener(HintPopupWindow owner, boolean animated, View view, float startScale) {
        this.owner = owner;
        this.animated = animated;
        this.view = view;
        this.startScale = startScale;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // When animated is true, chains a 250 ms fade of rootView from 1 to 0 and a 250 ms scale
        // of view from startScale to 0, passing false for that step.
        if (animated) {
            owner.animateAlpha(owner.rootView, 1, 0, 250);
            owner.animateWithCallback(view, startScale, 0f, 250, false);
        } else {
            // Final step: clears the animating flag and removes rootView at once; a failure, such
            // as the view no longer being attached, is only logged.
            owner.animating = false;
            try {
                owner.windowManager.removeViewImmediate(owner.rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
