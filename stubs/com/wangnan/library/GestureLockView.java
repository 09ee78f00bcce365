package com.wangnan.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wangnan.library.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GestureLockView of the GestureLockView library (com.wangnan.library), which no
 * registry serves: a 3 x 3 grid of dots on which a pattern is drawn by touch. It reports the
 * pattern as the dots' numbers (0 to 8, row by row) to its listener and shows three states:
 * normal, drawing (blue) and error (red, until cleared).
 */
public class GestureLockView extends View {
    private static final int NORMAL = Color.GRAY;
    private static final int DRAWING = Color.rgb(0x30, 0x7A, 0xF0);
    private static final int ERROR = Color.RED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> pattern = new ArrayList<>();
    private final Runnable clearRunnable = this::a;
    private a_2 listener;
    private boolean error;
    private float touchX;
    private float touchY;
    private boolean touching;

    public GestureLockView(Context context) {
        super(context);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the listener for drawn patterns. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the drawn pattern as wrong, then clears it after delayMillis. */
    public void a(long delayMillis) {
        error = true;
        invalidate();
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    /** Clears the pattern and shows the normal state. */
    public void a() {
        removeCallbacks(clearRunnable);
        pattern.clear();
        error = false;
        touching = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                a();
                touching = true;
                if (listener != null) {
                    listener.a();
                }
                addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (listener != null && !pattern.isEmpty()) {
                    listener.a(patternText());
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addDotAt(float x, float y) {
        for (int dot = 0; dot < 9; dot++) {
            if (!pattern.contains(dot) && Math.hypot(x - dotX(dot), y - dotY(dot)) <= radius() * 2) {
                pattern.add(dot);
                if (listener != null) {
                    listener.b(patternText());
                }
            }
        }
    }

    private String patternText() {
        StringBuilder text = new StringBuilder();
        for (int dot : pattern) {
            text.append(dot);
        }
        return text.toString();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float radius() {
        return cell() / 8f;
    }

    private float dotX(int dot) {
        return (getWidth() - cell() * 3) / 2 + cell() * (dot % 3 + 0.5f);
    }

    private float dotY(int dot) {
        return (getHeight() - cell() * 3) / 2 + cell() * (dot / 3 + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int active = error ? ERROR : DRAWING;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(active);
        for (int n = 1; n < pattern.size(); n++) {
            canvas.drawLine(dotX(pattern.get(n - 1)), dotY(pattern.get(n - 1)), dotX(pattern.get(n)), dotY(pattern.get(n)), paint);
        }
        if (touching && !pattern.isEmpty()) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine(dotX(last), dotY(last), touchX, touchY, paint);
        }
        for (int dot = 0; dot < 9; dot++) {
            paint.setColor(pattern.contains(dot) ? active : NORMAL);
            canvas.drawCircle(dotX(dot), dotY(dot), radius(), paint);
        }
    }
}
