package com.velverio.wallet.activity;

import android.text.Editable;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SimpleTextWatcher;

/**
 * Reacts to edits of the trade amount field. It normalizes the text into the activity's amount,
 * refreshes the equivalent TTC value, keeps the cursor at the end, warns when there are more than
 * six decimals, and moves the seek bar to match.
 */
class TradeTokenAmountWatcher extends SimpleTextWatcher {
  final TradeTokenActivity activity;

  TradeTokenAmountWatcher(TradeTokenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    activity.amount = WalletUtils.completeDecimal(s.toString());
    activity.updateEqualTtc();
    // The cursor goes back to the end because the activity code above may have changed the field's
    // contents.
    activity.etAmount.setSelection(s.toString().length());
    if (WalletUtils.hasMoreDecimalsThan(activity.amount, 6))
      ToastUtil.showShortOrNull(activity.getString(R.string.string_id_ttc_sum_point, 6));


    // Text that is empty or not a number throws inside Float.valueOf; the exception is swallowed,
    // so the seek bar simply stays where it was.
    try {
      Float amountFloat = Float.valueOf(activity.amount);
      activity.seekBar.setProgress(amountFloat.floatValue());
    } catch (Exception e) {
    }
  }
}
