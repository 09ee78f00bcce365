/*
 * An edit field built on MaxEditText that treats a touch as a click only when the finger lifts
 * within a small distance of where it went down. The distance is R.dimen.dp10, so drags and
 * scrolls don't count. ACTION_DOWN records the position, ACTION_UP compares against it, and every
 * event still reaches the base class. setOnClickListener keeps the listener here instead of
 * handing it to View.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.velverio.wallet.R;

public class ClickEditText
		extends MaxEditText
{
    private float downX, downY;
    private float touchSlop;

    private void initTouchSlop(Context context)
    {
        // getDimension converts the dp resource to pixels as a float, the same unit as MotionEvent
        // coordinates.
        touchSlop = context.getResources().getDimension(R.dimen.dp10);

    }

    private OnClickListener clickListener;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN)
        {
            if (action == MotionEvent.ACTION_UP)
            {
                float upX = event.getX();
                float upY = event.getY();

                // Both axes must stay strictly under the slop. With a 30 px slop, a move of 10 px
                // across and 35 px down is not a click.
                if (Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop)
                {
                    if (clickListener != null)
                    {
                        clickListener.onClick(this);
                    }
                }
            }
        }
        else
        {
            downX = event.getX();
            downY = event.getY();
        }

        // Forwarding every event lets the base class keep handling focus, cursor and selection.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l)
    {
        // super never receives the listener, so the View's own click handling cannot fire it, and
        // only the up-event check above does.
        clickListener = l;
    }

    public ClickEditText(Context context)
    {
        super(context);
        initTouchSlop(context);
    }

    public ClickEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTouchSlop(context);
    }

    public ClickEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }
}
