/*
 * Extends RecyclerView so that, on each scroll with a LinearLayoutManager, it checks whether the
 * adapter's last item is visible and, if so, reads that item's bottom edge and the list's visible
 * bottom.
 */
package com.velverio.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BottomRecyclerView
		extends RecyclerView
{
    @Override
    public void onScrolled(int dx, int dy)
    {
        if (getLayoutManager() instanceof LinearLayoutManager)
        {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();

            // A null adapter counts as zero items, which skips the last-item check below.
            int itemCount = getAdapter() != null ? getAdapter().getItemCount() : 0;
            int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();

            // findLastVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
            // laid out, which never matches a last index of 0 or more.
            if (itemCount > 0 && lastVisiblePos == getAdapter().getItemCount() - 1)
            {
                View v = linearLayoutManager.findViewByPosition(lastVisiblePos);
                if (v != null)
                {
                    int bottom = v.getBottom();
                    // Bottom padding is excluded: a 1000 px tall list with 40 px bottom padding
                    // gives 960.
                    int visibleBottom = this.getHeight() - getPaddingBottom();
                }

            }
        }

    }

    public BottomRecyclerView(Context context)
    {
        super(context, null, 0);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs, 0);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
