package com.velverio.wallet.activity;

import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.customSeekBar.BubbleSeekBar;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

class BubbleSeekBarListener implements BubbleSeekBar.OnProgressListener {
  final TradeTokenActivity activity;

  BubbleSeekBarListener(TradeTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
    if (fromUser) {
      BigDecimal bigDecimal = BigDecimal.valueOf(progressFloat);
      CharSequence tip = "" + progressFloat + ", amout:" + bigDecimal.toPlainString();
      boolean isEmpty = tip == null || tip.length() == 0;
      if (!isEmpty) {
        CharSequence tip3 = "release";
        Intrinsics.areEqual("release", tip3);
      }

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
