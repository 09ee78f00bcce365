/*
 * Adds the seek bar's bubble view to its window manager with the bar's bubble layout parameters as
 * soon as the animation starts.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleAddListener extends AnimatorListenerAdapter {

    final BubbleSeekBar seekBar;

    BubbleAddListener(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        seekBar.windowManager.addView(seekBar.bubbleView, seekBar.bubbleLayoutParams);
    }
}
