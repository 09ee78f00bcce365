/*
 * Requests a new layout pass for the seek bar when run.
 */
package com.velverio.wallet.widget.customSeekBar;

class RequestLayoutRunnable implements Runnable {

    final BubbleSeekBar seekBar;

    RequestLayoutRunnable(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.requestLayout();
    }
}
