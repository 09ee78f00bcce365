/*
 * Finishes the bubble fade started by FadeBubbleRunnable, hiding the bubble unless the bar always
 * shows it, clearing the bar's animating flag and redrawing.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BubbleFadeListener extends AnimatorListenerAdapter {

    final FadeBubbleRunnable owner;

    BubbleFadeListener(FadeBubbleRunnable owner) {
        this.owner = owner;
    }

    /**
     * Cancel does the same as end, so an interrupted fade also leaves animating cleared.
     */
    @Override
    public void onAnimationCancel(final Animator animation) {
        if (!owner.seekBar.alwaysShowBubble) {
            owner.seekBar.hideBubble();
        }
        owner.seekBar.animating = false;
        owner.seekBar.invalidate();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (!owner.seekBar.alwaysShowBubble) {
            owner.seekBar.hideBubble();
        }
        owner.seekBar.animating = false;
        owner.seekBar.invalidate();
    }
}
