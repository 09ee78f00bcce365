/*
 * Applies each animated value as the view's X and Y scale, recomputing the pivot on every frame
 * from the owner's mode, margin and showAbove.
 */
package com.velverio.wallet.widget;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HintPopupWindow owner;
    final View view;

    ScaleUpdateListener(HintPopupWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (owner.mode == -1) {
            // Mode -1 pivots near the right edge: a width of 300 with a margin of 20 gives pivot X
            // 280. Any other mode is used directly as the pivot X.
            view.setPivotX(view.getWidth() - owner.margin);
        } else {
            view.setPivotX(owner.mode);
        }
        if (owner.showAbove) {
            view.setPivotY(view.getHeight());
        } else {
            view.setPivotY(0);
        }
        view.setScaleX(value);
        view.setScaleY(value);
    }
}
