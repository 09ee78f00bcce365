package com.velverio.wallet.widget;

import android.text.TextWatcher;

/**
 * TextWatcher for the watchers that only react after a change: before and during a change it does
 * nothing, and subclasses write afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
