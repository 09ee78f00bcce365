/*
 * Shows a countdown as a pie-shaped arc background that shrinks one step per tick. A Handler calls
 * updateArc every tickIntervalMs (100 ms), and each call draws the arc for currentTick, advances
 * it and schedules the next call. Because the constructors call updateArc, ticking starts at once.
 * When the count reaches totalTicks, onFinish runs and a new cycle begins without stopping.
 * Detaching from the window cancels a pending tick and remembers to resume it on the next attach.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velverio.wallet.R;

public class CountdownView
		extends FrameLayout
{
    private Context context;
    /**
     * Ticks in one full cycle. setDurationSeconds sets 10 per second to match the 100 ms interval,
     * so 5 s gives 50.
     */
    private int totalTicks = 1;
    private int tickIntervalMs = 100;
    private int currentTick = 1;
    /**
     * Set only when a detach cancelled a pending tick, so attaching knows to restart the loop.
     */
    private boolean resumeOnAttach = false;
    private OnFinishListener finishListener;

    public interface OnFinishListener
    {
        void onFinish();
    }

    private TickHandler tickHandler = new TickHandler();

    class TickHandler
            extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 0)
            {
                updateArc();
            }
        }
    }

    private void updateArc()
    {
        float fromAngle;
        float sweepAngle;

        // At the end the arc is drawn empty (start 270, sweep 0). currentTick becomes 1 after the
        // increment below, so the next tick draws a nearly full arc. With the initial totalTicks
        // of 1, the constructor's first call lands here.
        if (currentTick >= totalTicks)
        {
            currentTick = 0;
            if (finishListener != null)
            {
                finishListener.onFinish();
            }
            fromAngle = 270;
        } else if (currentTick < 0)
        {
            // A negative count is treated as the start: a full circle beginning at the top.
            fromAngle = -90;
            currentTick = 0;
        } else
        {
            // Integer arithmetic: with totalTicks 50 and currentTick 10, 360*10/50 - 90 is -18, so
            // the sweep is 288° and the arc ends at 270°.
            fromAngle = 360 * currentTick / totalTicks - 90;
        }

        sweepAngle = 270 - fromAngle;

        ArcShape shape = new ArcShape(fromAngle, sweepAngle);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        // A new drawable and shape are built on every tick and replace the background.
        drawable.getPaint().setColor(context.getResources().getColor(R.color.ttc_black));
        drawable.getPaint().setStyle(Paint.Style.FILL);
        setBackground(drawable);
        currentTick++;

        // Every update schedules the next one, so ticking continues until stop or detaching from the
        // window removes the pending message.
        tickHandler.sendEmptyMessageDelayed(0, tickIntervalMs);
    }

    public CountdownView(@NonNull Context context)
    {
        super(context);
        this.context = context;
        updateArc();
    }

    public CountdownView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        updateArc();
    }

    public void restart()
    {
        // Clearing pending ticks first keeps a single loop running. Counting resumes from
        // currentTick, so call reset first for a fresh cycle.
        tickHandler.removeMessages(0);
        updateArc();
    }

    public void stop()
    {
        // The last drawn arc stays as the background until the next update.
        currentTick = 0;
        tickHandler.removeMessages(0);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Only a loop that was actually pending is marked for resuming, so a stopped view stays
        // stopped after re-attaching.
        if (tickHandler.hasMessages(0))
        {
            tickHandler.removeMessages(0);
            resumeOnAttach = true;
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (resumeOnAttach)
        {
            resumeOnAttach = false;
            // Clearing first prevents a second pending tick if one was scheduled while detached.
            tickHandler.removeMessages(0);
            tickHandler.sendEmptyMessageDelayed(0, tickIntervalMs);
        }
    }

    public void setDurationSeconds(int seconds)
    {
        if (seconds > 0)
        {
            // Zero and negative values are ignored. currentTick is left as it is, so a shorter
            // duration can end the current cycle on the next tick.
            totalTicks = 10 * seconds;
        }
    }

    public void reset()
    {
        currentTick = 1;
    }

    public void setOnFinishListener(OnFinishListener listener)
    {
        finishListener = listener;
    }
}
