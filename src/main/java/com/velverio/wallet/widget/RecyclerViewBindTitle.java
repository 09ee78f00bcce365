/*
 * List that moves a BaseTitleView along with scrolling. Touch moves feed finger deltas into
 * moveTitleBy, and fling scrolls feed it the negated scroll delta. moveTitleBy carries sub-pixel
 * remainders between calls and asks the title to shrink or expand depending on direction. With no
 * title set, touch events pass straight to the superclass.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可联动title的列表
 */
public class RecyclerViewBindTitle extends BottomRecyclerView {
    /**
     * -1 marks no gesture in progress; ACTION_DOWN sets it and ACTION_UP resets it.
     */
    float lastTouchY = -1;
    private BaseTitleView titleView;

    public RecyclerViewBindTitle(Context context) {
        super(context);
    }

    public RecyclerViewBindTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewBindTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void handleTouchEvent(MotionEvent ev) {
        if (titleView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = ev.getRawY();
                    float deltaY = currentY - lastTouchY;
                    moveTitleBy(deltaY);
                    lastTouchY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    lastTouchY = -1;
                    break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // An event may pass through both intercept and onTouchEvent; the second pass gets a zero
        // delta and moves nothing.
        handleTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int listCount = getAdapter() != null ? getAdapter().getItemCount() : 0;
            int bottomIndex = linearLayoutManager.findLastVisibleItemPosition();
            if (listCount > 0 && bottomIndex == getAdapter().getItemCount() - 1) {
                View bottomView = linearLayoutManager.findViewByPosition(bottomIndex);
                if (bottomView != null) {
                    int bottomPosY = bottomView.getBottom();
                    int bottomAreaY = getHeight();
                    int screenBottom = bottomAreaY - getPaddingBottom();
                }
            }
        }

        if (titleView != null) {
            // Scroll dy is positive when content moves up, which is the opposite sign of a finger
            // delta, so it is negated to match the touch path.
            dy = -dy;
            // Only mostly vertical flings move the title here; drags are already handled from
            // touch events.
            if (getScrollState() == SCROLL_STATE_SETTLING && Math.abs(dy) > Math.abs(dx)) {
                moveTitleBy(dy);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        handleTouchEvent(e);
        return super.onTouchEvent(e);
    }

    float fractionalOffset;
    private void moveTitleBy(float deltaY) {
        // Example: a stored 0.3 plus 2.9 gives offset 3 and keeps 0.2; 0 plus -2.7 truncates
        // toward zero to -2 and keeps -0.7.
        float fOffset = fractionalOffset + deltaY;
        int offset = (int) fOffset;
        fractionalOffset = fOffset - offset;
        int verticalScrollOffset = computeVerticalScrollOffset();

        if (deltaY < 0 && titleView.canShrink()) {
            titleView.setCurrentIndex(offset);
        }
        else if (deltaY > 0 && titleView.canExpand() && verticalScrollOffset < titleView.getMaxHeight()) {
            titleView.setCurrentIndex(offset);
        }
    }

    public void setTitleView(BaseTitleView titleView) {
        this.titleView = titleView;
    }
}
