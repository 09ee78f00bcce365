/*
 * Keeps the trade amount field in step with the bubble seek bar: a drag by the user writes the
 * bar's float progress into the amount text as a truncated plain decimal, and the touch start and
 * stop callbacks do nothing.
 */
package com.velverio.wallet.activity;

import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.customSeekBar.BubbleSeekBar;

import java.math.BigDecimal;

class BubbleSeekBarListener implements BubbleSeekBar.OnProgressListener {
  final TradeTokenActivity activity;

  BubbleSeekBarListener(TradeTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    // Only changes flagged as coming from the user rewrite the amount text; other progress updates
    // leave the field as it is.
    if (fromUser) {
      // The float is widened to double, so 0.1f becomes 0.10000000149011612; toPlainString avoids
      // exponent form and truncateDecimals then trims the digits.
      BigDecimal bigDecimal = BigDecimal.valueOf(progressFloat);

      activity.etAmount.setText(WalletUtils.truncateDecimals(bigDecimal.toPlainString()));
    }
  }

  @Override
  public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
  }

  @Override
  public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

  }
}
