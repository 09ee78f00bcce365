/*
 * Hooks a RecyclerView decoration into the offset, under-draw and over-draw callbacks. Each
 * callback first hands off to the older position-based overload of the base ItemDecoration. It
 * then reads the layout position of the bound view or of the first visible child, along with the
 * horizontal span between the list's paddings.
 */
package com.velverio.wallet.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        getItemOffsets(outRect, position, parent);

        int update = parent.getChildLayoutPosition(view);
        throw null;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        onDraw(c, parent);
        int childCount = parent.getChildCount();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        onDrawOver(c, parent);

        int childCount = parent.getChildCount();
        int itemCount = state.getItemCount();
        int left = parent.getPaddingLeft();
        // Right edge of the drawable area, inside the list's right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        if (childCount > 0) {
            View child0 = parent.getChildAt(0);
            int position0 = parent.getChildLayoutPosition(child0);
            throw null;
        }
    }

}
