package com.velverio.wallet.activity;

import android.widget.SeekBar;

class TransactionSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

    final TransactionActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Progress i is applied first, so the gas check, checkSumInput and the send button all see
        // it. The fromUser flag is ignored.
        activity.applyGasSpeed(i);
        activity.checkGasBalance();
        TransactionActivity.checkSumInput(activity);
        activity.updateSendButton();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    TransactionSeekBarListener(TransactionActivity transactionactivity)
    {
        activity = transactionactivity;
    }
}
