/*
 * Edit text that keeps a running weight of its content, where characters matching a fixed pattern
 * count 1 and others count 2, measured against a limit reduced by a prefix length. init seeds the
 * weight from the starting text and registers a MaxEditTextWatcher. The static changeWeight and
 * trimOverflow adjust the weight and cut text from the end.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

import com.velverio.wallet.util.WalletUtils;

/**
 * 最大长度限制
 */
public class MaxEditText extends AppCompatEditText {
    int limit = 10;
    int weight;

    String prefix;
    int prefixLength = 0;

    public MaxEditText(Context context) {
        super(context);
        init();
    }

    public MaxEditText(Context context, AttributeSet attrs) {
        // Passes AppCompat's editTextStyle attribute so the view picks up the theme's edit text
        // style.
        super(context, attrs, R.attr.editTextStyle);
        init();
    }

    public void setLimit(int limit, LimitCallback callback) {
        setLimitWithPrefix(limit, null, callback);
    }

    public void setLimitWithPrefix(int limit, String prefix, LimitCallback callback) {
        // A null or empty prefix leaves any earlier prefix and prefixLength in place; for limit 20
        // and prefix "0x", limit becomes 18.
        if (!TextUtils.isEmpty(prefix)) {
            this.prefix = prefix;
            prefixLength = prefix.length();
        }
        this.limit = limit - prefixLength;
    }

    void init() {
        updateWeight(getText().toString(), false);
        MaxEditTextWatcher watcher = new MaxEditTextWatcher(this);
        addTextChangedListener(watcher);
    }

    void updateWeight(String text, boolean substract) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            String str = String.valueOf(c);
            int itemWeight = 2;
            // Each char is judged alone, so "a中" adds 1 + 2 = 3, and a surrogate pair counts 2 +
            // 2.
            boolean matched = str.matches("^[a-zA-Z0-9`~!@#$%^&*()-_+=|{}':;,\\[\\].<>/]$");
            if (matched) {
                itemWeight = 1;
            }
            if (substract) {
                weight = weight - itemWeight;
            }
            else {
                weight = weight + itemWeight;
            }
        }
    }

    static void changeWeight(MaxEditText editText, String text, boolean substract) {
        editText.updateWeight(text, substract);
    }

    /**
     * Removes characters from the end until the weight no longer exceeds the limit.
     */
    static void trimOverflow(MaxEditText editText, String text) {
        // With limit 10, prefixLength 0 and weight 13, overflow starts at 3.
        int overflow = editText.weight - (editText.limit - editText.prefixLength);
        char[] chars = text.toCharArray();
        int removed = 0;
        for (int i = chars.length - 1; i >= 0; i--) {
            // Width here comes from WalletUtils.isPrintableAscii, not from the pattern used in
            // updateWeight.
            overflow -= WalletUtils.isPrintableAscii(String.valueOf(chars[i])) ? 1 : 2;
            removed++;
            if (overflow <= 0) {
                Editable editable = editText.getText();
                // Deletes the last removed chars of the live text, so text's tail must match it;
                // for example, an overflow of 3 is cleared by one 1-width and one 2-width char,
                // which removes 2.
                editable.delete(editable.length() - removed, editable.length());
                break;
            }
        }
    }

    static void notifyLimitExceeded(MaxEditText editText) {
    }

    public MaxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public interface LimitCallback {

    }
}
