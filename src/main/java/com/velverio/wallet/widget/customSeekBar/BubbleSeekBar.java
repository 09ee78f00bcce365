/*
 * Keeps one float value between min and max and maps it to the thumb's x position:
 * calculateProgress turns thumbCenterX into progress during a drag, and resetState turns progress
 * back into thumbCenterX after a new size or max. A touch is either a drag, which moves the thumb
 * with the finger, or a tap, which runs seekAnimator towards the touch. The bubble is a panel
 * window tied to this view's window token, so it is placed in window coordinates and removed on
 * detach. The helper runnables and listeners receive this instance and work on its package-private
 * fields, such as animating and bubbleShown.
 */
package com.velverio.wallet.widget.customSeekBar;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.velverio.wallet.R;

/**
 * Horizontal seek bar from 0 to a settable max, whose value is shown in a bubble above the thumb
 * while it is dragged or moved. Dragging the thumb moves it with the finger; a tap elsewhere on the
 * track animates the thumb there. The bubble is a small window of its own, added to and removed
 * from the WindowManager; the runnables and listeners beside this class animate it and the thumb.
 */
public class BubbleSeekBar extends View {
    float min = 0f;
    float max = 100f;
    float progress;
    /**
     * The bubble shows progressFloat rather than the rounded progress.
     */
    boolean floatType = true;
    boolean alwaysShowBubble;
    boolean bubbleDisabled;
    long animDuration = 200L;
    /**
     * True while a seek or bubble animation runs or a fade is pending; setProgress does nothing
     * while it is set.
     */
    boolean animating;
    /**
     * Read on ACTION_DOWN to avoid posting a second show; hideBubble clears it.
     */
    boolean bubbleShown;
    boolean seekAnimationEnded;
    /**
     * Thumb centre in this view's coordinates, kept within left and right by clampX.
     */
    float thumbCenterX;
    /**
     * Left edge of the bubble window, in the coordinates of this view's window.
     */
    float bubbleCenterX;
    OnProgressListener progressListener;
    WindowManager windowManager;
    BubbleView bubbleView;
    WindowManager.LayoutParams bubbleLayoutParams;

    private final int trackSize;
    private final int thumbRadius;
    private final int thumbRadiusOnDragging;
    private final int trackColor;
    private final int secondTrackColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    private final FadeBubbleRunnable fadeBubbleRunnable = new FadeBubbleRunnable(this);
    /**
     * Ends of the track: inset by thumbRadiusOnDragging from the padding, so the enlarged thumb
     * still fits inside the view at either end.
     */
    private float left;
    private float right;
    private boolean thumbOnDragging;
    /**
     * Kept so a new ACTION_DOWN can cancel a seek that is still running.
     */
    private ValueAnimator seekAnimator;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackSize = DisplayUtils.dpToPx(2);
        thumbRadius = DisplayUtils.dpToPx(7);
        thumbRadiusOnDragging = DisplayUtils.dpToPx(10);
        trackColor = ContextCompat.getColor(context, R.color.ttc_grey);
        secondTrackColor = ContextCompat.getColor(context, R.color.ttc_blue);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        bubbleView = new BubbleView(context, secondTrackColor);
        bubbleLayoutParams = new WindowManager.LayoutParams();
        bubbleLayoutParams.gravity = Gravity.START | Gravity.TOP;
        bubbleLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        bubbleLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bubbleLayoutParams.format = PixelFormat.TRANSLUCENT;
        bubbleLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        bubbleLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the enlarged thumb, which is the tallest thing drawn.
        int height = 2 * thumbRadiusOnDragging + getPaddingTop() + getPaddingBottom();
        // resolveSize uses 180 dp as the wanted width unless the parent's spec fixes or caps it
        // lower.
        setMeasuredDimension(resolveSize(DisplayUtils.dpToPx(180), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        left = getPaddingLeft() + thumbRadiusOnDragging;
        right = w - getPaddingRight() - thumbRadiusOnDragging;
        // Posted rather than called, so the thumb is placed later on the UI thread's queue, once
        // left and right hold the new size.
        post(new ResetStateRunnable(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the padded area, shared by the track and the thumb.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackSize);
        paint.setColor(secondTrackColor);
        // Part from the start to the thumb is the filled colour and the rest the grey, so the
        // colour change always sits under the thumb; the thumb is drawn last, on top.
        canvas.drawLine(left, centerY, thumbCenterX, centerY, paint);
        paint.setColor(trackColor);
        canvas.drawLine(thumbCenterX, centerY, right, centerY, paint);
        paint.setColor(secondTrackColor);
        canvas.drawCircle(thumbCenterX, centerY, thumbOnDragging ? thumbRadiusOnDragging : thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the finger moves
                // along the track.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (seekAnimator != null) {
                    seekAnimator.cancel();
                }
                // A bubble still fading from the last touch is taken down, to be shown afresh.
                removeCallbacks(fadeBubbleRunnable);
                bubbleView.animate().cancel();
                animating = false;
                float x = clampX(event.getX());
                // Touches close to the thumb start a drag. With thumbRadiusOnDragging 30 px and
                // the thumb at 100, a touch at 150 is 50 px away, within 60, so it drags; at 170
                // it is a tap.
                thumbOnDragging = Math.abs(x - thumbCenterX) <= thumbRadiusOnDragging * 2;
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(this, getProgress(), getProgressFloat());
                }
                if (thumbOnDragging) {
                    if (!bubbleDisabled && !bubbleShown) {
                        // Posted, not called, so the bubble is added after this event has been
                        // handled.
                        post(new ShowBubbleRunnable(this));
                    }
                } else {
                    if (!bubbleDisabled) {
                        showBubble();
                    }
                    // Animates from the current thumb position to the clamped touch point over
                    // animDuration; ProgressAnimatorListener receives this view.
                    seekAnimator = ValueAnimator.ofFloat(thumbCenterX, x);
                    seekAnimator.setDuration(animDuration);
                    seekAnimator.addUpdateListener(new ProgressUpdateListener(this));
                    seekAnimator.addListener(new ProgressAnimatorListener(this));
                    animating = true;
                    seekAnimator.start();
                }
                invalidate();
                // Returning true keeps the MOVE and UP events of this gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves after a tap on the track are ignored; only a drag follows the finger.
                if (thumbOnDragging) {
                    thumbCenterX = clampX(event.getX());
                    progress = calculateProgress();
                    // The bubble window is moved only while attached; otherwise only its text is
                    // updated.
                    if (!bubbleDisabled && bubbleView.getParent() != null) {
                        placeBubble();
                        windowManager.updateViewLayout(bubbleView, bubbleLayoutParams);
                    } else {
                        updateProgressWithoutBubble();
                    }
                    invalidate();
                    if (progressListener != null) {
                        progressListener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (thumbOnDragging) {
                    thumbOnDragging = false;
                    if (!bubbleDisabled) {
                        // Set before the fade is posted, so setProgress stays blocked until the
                        // bubble has faded.
                        animating = true;
                        postDelayed(fadeBubbleRunnable, animDuration);
                    }
                    invalidate();
                    if (progressListener != null) {
                        // Only a drag reports its end here; a tap has no stop report in this
                        // method.
                        progressListener.onStopTrackingTouch(this, getProgress(), getProgressFloat(), true);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the bubble window before this view's window goes away, since the bubble uses
        // that window's token.
        hideBubble();
        super.onDetachedFromWindow();
    }

    private float clampX(float x) {
        return Math.max(left, Math.min(right, x));
    }

    float calculateProgress() {
        // Guards the division below when the view is not yet wide enough to have a track.
        if (right <= left) {
            return min;
        }
        // Linear map of the thumb position. With left 30, right 330, min 0, max 100 and the thumb
        // at 180, progress is 0 + 100 * 150 / 300 = 50.
        return min + (max - min) * (thumbCenterX - left) / (right - left);
    }

    float calculateBubbleCenterX() {
        getLocationInWindow(location);
        // View's x in its window plus the thumb's x, less half the bubble's width. With the view
        // at 40, the thumb at 180 and a 60 px bubble, the result is 190.
        return location[0] + thumbCenterX - bubbleView.getMeasuredWidth() / 2f;
    }

    /**
     * Sets the bubble's text and its window position above the thumb.
     */
    private void placeBubble() {
        bubbleView.setProgressText(floatType ? String.valueOf(getProgressFloat()) : String.valueOf(getProgress()));
        // Measured before positioning, so the centring below uses the width of the new text.
        bubbleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        bubbleCenterX = calculateBubbleCenterX();
        // Adding 0.5 before the cast rounds non-negative positions to the nearest pixel.
        bubbleLayoutParams.x = (int) (bubbleCenterX + 0.5f);
        // Relies on location having been filled by calculateBubbleCenterX just above; the bubble's
        // lower edge and point sit on the view's top edge.
        bubbleLayoutParams.y = location[1] - bubbleView.getMeasuredHeight();
    }

    /**
     * Fades the bubble in above the thumb; BubbleAddListener adds its window as the fade starts.
     */
    void showBubble() {
        // Skips when the bubble is already added, or when this view has no window whose token the
        // panel could use.
        if (bubbleView.getParent() != null || getWindowToken() == null) {
            return;
        }
        bubbleLayoutParams.token = getWindowToken();
        placeBubble();
        // Starts fully transparent, so the bubble does not flash at full opacity before the fade
        // begins.
        bubbleView.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bubbleView, View.ALPHA, 0f, 1f);
        animator.setDuration(animDuration);
        animator.addListener(new BubbleAddListener(this));
        animator.addListener(new ResetAnimatorListener(this));
        animating = true;
        animator.start();
    }

    void hideBubble() {
        if (bubbleView.getParent() != null) {
            // Guarded because WindowManager throws when asked to remove a view it does not hold;
            // the flag is cleared either way.
            windowManager.removeViewImmediate(bubbleView);
        }
        bubbleShown = false;
    }

    /**
     * With no bubble on screen only its text is kept up to date, for the next time it shows.
     */
    void updateProgressWithoutBubble() {
        bubbleView.setProgressText(floatType ? String.valueOf(getProgressFloat()) : String.valueOf(getProgress()));
    }

    /**
     * Puts the thumb where the progress says, e.g. after a new size or a new max.
     */
    void resetState() {
        // Inverse of calculateProgress. With left 30, right 330, max 100 and progress 25, the
        // thumb goes to 105; when max is not above min it goes to left.
        thumbCenterX = max > min ? left + (right - left) * (progress - min) / (max - min) : left;
        if (!bubbleDisabled && bubbleView.getParent() != null) {
            placeBubble();
            windowManager.updateViewLayout(bubbleView, bubbleLayoutParams);
        }
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /**
     * Ignored while the thumb is dragged or animated, so that a listener writing the value back does
     * not move the thumb under the finger. The listener is told with fromUser false.
     */
    public void setProgress(float progress) {
        if (thumbOnDragging || animating) {
            return;
        }
        // Clamped, so setProgress(150) with max 100 stores 100.
        this.progress = Math.max(min, Math.min(max, progress));
        resetState();
        if (progressListener != null) {
            progressListener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
        }
    }

    public void setOnProgressChangedListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public SeekBarProgressController getConfigBuilder() {
        return new SeekBarProgressController(this);
    }

    /**
     * Applies a max set through getConfigBuilder(); the progress is kept within it.
     */
    void config(SeekBarProgressController builder) {
        max = builder.max;
        // Re-clamped to the new max: progress 80 becomes 50 when max drops to 50. min stays as it
        // was, and no listener is told.
        progress = Math.max(min, Math.min(max, progress));
        post(new RequestLayoutRunnable(this));
        // Called at once, so the thumb moves to match the new max before the posted relayout runs.
        resetState();
    }

    /**
     * Told of each change of the value, of the start of a touch, and of its end (after a drag, or
     * when the thumb has finished moving to a tapped point).
     */
    public interface OnProgressListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /**
     * The bubble: a rounded box with a point at the bottom, holding the value as text.
     */
    static class BubbleView extends View {
        private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF rect = new RectF();
        private final int padding = DisplayUtils.dpToPx(6);
        private final int arrowSize = DisplayUtils.dpToPx(5);
        private String progressText = "";

        BubbleView(Context context, int color) {
            super(context);
            bubblePaint.setColor(color);
            textPaint.setColor(ContextCompat.getColor(context, R.color.white));
            textPaint.setTextSize(DisplayUtils.spToPx(12));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setProgressText(String text) {
            if (!progressText.equals(text)) {
                // A layout pass is requested only when the text's width changes; text of the same
                // width is just redrawn.
                boolean resize = textPaint.measureText(progressText) != textPaint.measureText(text);
                progressText = text;
                if (resize) {
                    requestLayout();
                }
                invalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Text width plus padding on both sides; the arrow adds height only.
            int width = (int) Math.ceil(textPaint.measureText(progressText)) + 2 * padding;
            int height = (int) Math.ceil(fm.descent - fm.ascent) + 2 * padding + arrowSize;
            // Never narrower than the box is tall, so short text such as "5" gets a box that is at
            // least square.
            setMeasuredDimension(Math.max(width, height - arrowSize), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float boxBottom = getHeight() - arrowSize;
            rect.set(0, 0, getWidth(), boxBottom);
            // The rounded box covers everything above the arrow, with corner radius equal to the
            // padding.
            canvas.drawRoundRect(rect, padding, padding, bubblePaint);
            path.reset();
            path.moveTo(getWidth() / 2f - arrowSize, boxBottom);
            path.lineTo(getWidth() / 2f, getHeight());
            path.lineTo(getWidth() / 2f + arrowSize, boxBottom);
            path.close();
            canvas.drawPath(path, bubblePaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the text's middle sits at the box's middle.
            canvas.drawText(progressText, getWidth() / 2f, boxBottom / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
