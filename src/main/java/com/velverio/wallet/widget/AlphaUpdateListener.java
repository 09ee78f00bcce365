/*
 * Copies each animation frame's value onto the view's alpha; the cast assumes the animator
 * produces Float values, as ValueAnimator.ofFloat does.
 */
package com.velverio.wallet.widget;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;

    AlphaUpdateListener(HintPopupWindow owner, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        view.setAlpha(value);

    }
}
