/*
 * Settles the seek bar when its thumb animation stops. It hides the bubble unless the bubble is
 * disabled or always shown, recomputes progress from the thumb position, clears animating, marks
 * the seek animation ended and redraws.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProgressAnimatorListener extends AnimatorListenerAdapter {

    final BubbleSeekBar seekBar;

    ProgressAnimatorListener(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (!seekBar.bubbleDisabled && !seekBar.alwaysShowBubble) {
            seekBar.hideBubble();
        }
        seekBar.progress = seekBar.calculateProgress();
        seekBar.animating = false;
        seekBar.seekAnimationEnded = true;
        seekBar.invalidate();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!seekBar.bubbleDisabled && !seekBar.alwaysShowBubble) {
            seekBar.hideBubble();
        }
        seekBar.progress = seekBar.calculateProgress();
        seekBar.animating = false;
        seekBar.seekAnimationEnded = true;
        seekBar.invalidate();

        // Only a normal end reports stop-tracking to the listener, passing true as the last
        // argument; a cancel does not.
        if (seekBar.progressListener != null) {
            seekBar.progressListener.onStopTrackingTouch(seekBar, seekBar.getProgress(), seekBar.getProgressFloat(), true);
        }
    }
}
