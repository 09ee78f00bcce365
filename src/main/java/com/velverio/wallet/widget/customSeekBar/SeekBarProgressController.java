package com.velverio.wallet.widget.customSeekBar;

/**
 * Collects new settings for a BubbleSeekBar (from its getConfigBuilder()); build() applies them.
 */
public class SeekBarProgressController {
    final BubbleSeekBar seekBar;
    float max;

    SeekBarProgressController(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
        this.max = seekBar.max;
    }

    public SeekBarProgressController max(float max) {
        this.max = max;
        return this;
    }

    public void build() {
        seekBar.config(this);
    }
}
