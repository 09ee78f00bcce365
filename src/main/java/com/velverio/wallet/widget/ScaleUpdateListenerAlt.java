package com.velverio.wallet.widget;

import android.animation.ValueAnimator;
import android.view.View;

class ScaleUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    final HintPopupWindow owner;
    final View view;

    ScaleUpdateListenerAlt(HintPopupWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // Same pivot rules as ScaleUpdateListener. Keep the two matching, so both animations scale
        // around the same point.
        if (owner.mode == -1) {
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
