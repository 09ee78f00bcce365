/*
 * Drives each frame of the thumb animation by taking the animated value as the thumb's x and
 * recomputing progress. It then moves the bubble or updates progress without it, redraws and
 * reports the change to the progress listener.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final BubbleSeekBar seekBar;

    ProgressUpdateListener(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        seekBar.thumbCenterX = (float) animation.getAnimatedValue();
        seekBar.progress = seekBar.calculateProgress();
        // The bubble moves only when it is enabled and attached to a window. Adding 0.5 before the
        // int cast rounds, so 120.6 becomes 121.
        if (!seekBar.bubbleDisabled && seekBar.bubbleView.getParent() != null) {
            seekBar.bubbleCenterX = seekBar.calculateBubbleCenterX();
            seekBar.bubbleLayoutParams.x = (int) (seekBar.bubbleCenterX + 0.5f);
            seekBar.windowManager.updateViewLayout(seekBar.bubbleView, seekBar.bubbleLayoutParams);
            seekBar.bubbleView.setProgressText(seekBar.floatType ? String.valueOf(seekBar.getProgressFloat()) : String.valueOf(seekBar.getProgress()));
        } else {
            seekBar.updateProgressWithoutBubble();
        }
        seekBar.invalidate();

        if (seekBar.progressListener != null) {
            seekBar.progressListener.onProgressChanged(seekBar, seekBar.getProgress(), seekBar.getProgressFloat(), true);
        }
    }
}
