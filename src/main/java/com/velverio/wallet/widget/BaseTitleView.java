package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base for title bars that a list grows and shrinks by a pixel delta (setCurrentIndex), up to
 * getMaxHeight.
 */
public abstract class BaseTitleView
		extends RelativeLayout
{

    public BaseTitleView(Context context)
    {
        super(context);
    }

    public BaseTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public BaseTitleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }


    public abstract void setCurrentIndex(int index);

    public abstract boolean canShrink();

    public abstract boolean canExpand();

    public abstract int getMaxHeight();

}
