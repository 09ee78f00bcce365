package com.velverio.wallet.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AssetItemDecoration extends RecyclerView.ItemDecoration {

	private int spacing;

	public AssetItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The base overload zeroes the rect first; left and right are then set below.
		getItemOffsets(outRect, ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition(), parent);

		// Adapter position decides the spacing. The last-item check compares it with the total
		// item count from the state, not the number of attached child views.
		int pos = parent.getChildAdapterPosition(view);
		if (pos == 0 || pos == 1) {
			// first two items: full left spacing
			outRect.left = spacing;
			outRect.right = 0;
		} else if(pos == (state.getItemCount() - 1)) {
			// last item: half left spacing, full right spacing
			outRect.left = spacing/2;
			outRect.right = spacing;
		} else {
			// other items: half left spacing
			outRect.left = spacing/2;
			outRect.right = 0;
		}
	}
}
