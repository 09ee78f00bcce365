/*
 * Clears the seek bar's animating flag and redraws when the animation ends or is cancelled, with
 * both paths doing the same.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetAnimatorListener extends AnimatorListenerAdapter {

    final BubbleSeekBar seekBar;

    ResetAnimatorListener(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        seekBar.animating = false;
        seekBar.invalidate();
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        seekBar.animating = false;
        seekBar.invalidate();
    }
}
