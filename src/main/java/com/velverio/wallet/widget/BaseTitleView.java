package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base for title bars that track a current index and an item count, and report checked and valid
 * states.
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

    public abstract boolean isChecked();

    public abstract boolean isValid();

    public abstract int getItemCount();

}
