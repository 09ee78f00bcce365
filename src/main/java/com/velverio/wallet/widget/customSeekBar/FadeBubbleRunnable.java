/*
 * Fades the bubble over the bar's animation duration, to transparent normally or to opaque when
 * the bar always shows its bubble, and lets BubbleFadeListener finish the fade.
 */
package com.velverio.wallet.widget.customSeekBar;

class FadeBubbleRunnable implements Runnable {

    final BubbleSeekBar seekBar;

    FadeBubbleRunnable(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.bubbleView.animate()
                .alpha(seekBar.alwaysShowBubble ? 1.0f : 0.0f)
                .setDuration(seekBar.animDuration)
                .setListener(new BubbleFadeListener(this))
                .start();
    }
}
