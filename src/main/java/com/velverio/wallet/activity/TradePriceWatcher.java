/*
 * Recomputes trade state on every price edit: it stores the processed price on the activity, moves
 * the caret to the end, refreshes the equal value, available amount and price display, then shows
 * a toast if the price is over the limit or has too many decimals.
 */
package com.velverio.wallet.activity;

import android.text.Editable;

import com.velverio.wallet.R;
import com.velverio.wallet.util.ToastUtil;
import com.velverio.wallet.util.WalletUtils;
import com.velverio.wallet.widget.SimpleTextWatcher;

class TradePriceWatcher extends SimpleTextWatcher {

    final TradeTokenActivity activity;

    TradePriceWatcher(TradeTokenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // price is assigned first so that the update calls that follow read the new value.
        activity.price = WalletUtils.completeDecimal(editable.toString());
        activity.etPrice.setSelection(editable.toString().length());
        activity.updateEqualTtc();
        activity.refreshAvailable();
        TradeTokenActivity.updatePriceLegacy(activity);
        if (TradeTokenActivity.checkPriceOverLimit(activity, activity.price)) {
            ToastUtil.showShortRes(R.string.enter_proper_price);
        }
        // The precision check is skipped when maxPriceDecimals is 0 or negative.
        if (activity.maxPriceDecimals > 0
                && WalletUtils.hasMoreDecimalsThan(activity.price, activity.maxPriceDecimals)) {
            ToastUtil.showShortOrNull(
                    activity.getString(R.string.string_id_ttc_sum_point, activity.maxPriceDecimals));
        }
    }
}
