/*
 * Clears the seek-animation-ended flag first, so resetState runs with it already false.
 */
package com.velverio.wallet.widget.customSeekBar;

class ResetStateRunnable implements Runnable {

    final BubbleSeekBar seekBar;

    ResetStateRunnable(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.seekAnimationEnded = false;
        seekBar.resetState();
    }
}
