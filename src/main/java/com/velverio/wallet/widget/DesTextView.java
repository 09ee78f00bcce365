/*
 * A text view that can show an error message in the ttc_red colour with a shake animation and
 * later switch back to a remembered text and colour. The remembered pair is captured from the
 * initial state at construction and can be replaced with setOriginalText or
 * setOriginalTextAndColor.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.velverio.wallet.R;

public class DesTextView
		extends AppCompatTextView
{
    private String originalText = "";
    private int originalColor = 0;
    private int errorColor = 0;

    private Animation shakeAnimation;

    private void initState(Context context)
    {
        // Runs after the super constructor applied XML attributes, so it captures the text and
        // colour set there.
        originalText = getText().toString();
        originalColor = getCurrentTextColor();
        errorColor = context.getResources().getColor(R.color.ttc_red);
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    public void showError(String error)
    {
        // Empty or null errors are ignored, leaving the current text and colour in place.
        if (!TextUtils.isEmpty(error))
        {
            setText(error);
            setTextColor(errorColor);
            startAnimation(shakeAnimation);
        }
    }

    public void setOriginalTextAndColor(String text, int color)
    {
        // Only stored; the visible text changes on the next restoreOriginal.
        originalText = text;
        originalColor = color;
    }

    public void setOriginalText(String text)
    {
        originalText = text;
    }

    public void restoreOriginal()
    {
        // With no remembered text nothing changes, so an error stays visible.
        if (!TextUtils.isEmpty(originalText))
        {
            setText(originalText);
            setTextColor(originalColor);
        }
    }

    public DesTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initState(context);
    }

    public DesTextView(Context context, @Nullable AttributeSet attrs)
    {
        // Uses the platform textViewStyle as the default style, like the two-argument TextView
        // constructor.
        super(context, attrs, android.R.attr.textViewStyle);
        initState(context);
    }
}
