/*
 * Shows the seek bar's bubble, then sets bubbleShown only after showBubble returns.
 */
package com.velverio.wallet.widget.customSeekBar;

class ShowBubbleRunnable implements Runnable {

    final BubbleSeekBar seekBar;

    ShowBubbleRunnable(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.showBubble();
        seekBar.bubbleShown = true;
    }
}
