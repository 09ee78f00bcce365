package com.ryan.rv_gallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for GalleryRecyclerView of the rv-gallery library (com.ryan.rv_gallery), which no
 * registry serves: a horizontal RecyclerView that shows one page at a time in the middle, snapping
 * to it, with the neighbouring pages peeking in at the sides.
 */
public class GalleryRecyclerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int pageMargin;
    private int leftPageVisibleWidth;
    private boolean autoPlay;
    private final Runnable autoPlayStep = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                smoothScrollToPosition((d() + 1) % adapter.getItemCount());
            }
            postDelayed(this, 2000);
        }
    };

    public GalleryRecyclerView(@NonNull Context context) {
        super(context);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the gap between pages and the width of a neighbour page left visible, both in dp. */
    public GalleryRecyclerView a(int pageMarginDp, int leftPageVisibleWidthDp) {
        float density = getResources().getDisplayMetrics().density;
        pageMargin = (int) (pageMarginDp * density + 0.5f);
        leftPageVisibleWidth = (int) (leftPageVisibleWidthDp * density + 0.5f);
        return this;
    }

    /** Whether it turns to the next page by itself every 2 s. */
    public GalleryRecyclerView a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Applies the page layout and snapping; called once, after the adapter and layout manager. */
    public void e() {
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull State state) {
                int side = leftPageVisibleWidth + pageMargin;
                view.getLayoutParams().width = Math.max(0, parent.getLayoutManager().getWidth() - 2 * side);
                int position = parent.getChildAdapterPosition(view);
                int last = state.getItemCount() - 1;
                outRect.left = position == 0 ? side : pageMargin / 2;
                outRect.right = position == last ? side : pageMargin / 2;
            }
        });
        snapHelper.attachToRecyclerView(this);
        removeCallbacks(autoPlayStep);
        if (autoPlay) {
            postDelayed(autoPlayStep, 2000);
        }
    }

    /** Adapter position of the page in the middle (0 when there is none). */
    public int d() {
        View page = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return page == null ? 0 : getChildAdapterPosition(page);
    }
}
